#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $TARGET/aars, puts their classes into $TARGET/classes and
# links their res/ with src/main/res through Debian's aapt, which writes R for the app and for each
# library package. Robolectric finds the linked resources through test_config.properties.
set -euo pipefail
BASE=$1
TARGET=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/aar" "$TARGET/classes/com/android/tools" "$TARGET/generated-sources/r"
resDirs=(-S "$BASE/src/main/res")
packages=()
for aar in "$TARGET"/aars/*.aar; do
    dir="$TARGET/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$TARGET/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resDirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" "${resDirs[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" \
    --extra-packages "$extra" -F "$TARGET/resources.ap_"
cat > "$TARGET/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=de.rdzl.topo.gps
PROPS
