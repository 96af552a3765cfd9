#!/bin/bash
# Puts the AARs' classes on the class paths and makes R with Debian's aapt.
# Usage: android-build.sh <project dir> <build dir>
set -e
base="$1"; target="$2"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=(); packages=()
for dir in "$target"/aar/*/; do
    name=$(basename "$dir")
    aar=$(ls "$dir"*.aar | head -1)
    if [ ! -d "$dir/x" ]; then unzip -q -o "$aar" -d "$dir/x"; fi
    out="$target/classes"
    case "$name" in monitor-aar|espresso-idling-resource-aar) out="$target/test-classes";; esac
    for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
    done
    case "$name" in monitor-aar|espresso-idling-resource-aar) continue;; esac
    [ -d "$dir/x/res" ] && res_args+=(-S "$dir/x/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=rugby.worldcup.live
PROPS
