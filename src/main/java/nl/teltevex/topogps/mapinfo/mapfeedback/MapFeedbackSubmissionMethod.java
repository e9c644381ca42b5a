package nl.teltevex.topogps.mapinfo.mapfeedback;

/**
 * How a map's feedback is sent: by email to the map's maker, or through the Kadaster's web form.
 */
public enum MapFeedbackSubmissionMethod {
    EMAIL,
    KADASTER
}
