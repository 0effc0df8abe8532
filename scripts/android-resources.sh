#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin). Unpacks the AAR dependencies that maven-dependency-plugin
# copied under target/aar/<phase>, puts their classes on the class path, and for "main" runs
# Debian's aapt over the plug-in's, the host stand-ins' and the AARs' resources: it writes the R
# classes, the resource APK Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
phase=$1
cd "$(dirname "$0")/.."
target=$PWD/target
classes=$target/classes
[ "$phase" = test ] && classes=$target/test-classes
mkdir -p "$classes"

for aar in "$target/aar/$phase"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # Test AARs already unpacked for main are on the class path.
    [ "$phase" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
    dir=$target/aar/$phase/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done
[ "$phase" = main ] || exit 0

# The host's R packages come from the host resources in stubs/.
packages=com.yy.mobile.plugin.pluginunionlive:com.yymobile.baseapi:com.yy.mobile.framework
res=(-S src/main/res)
[ -d stubs/src/main/res ] && res+=(-S stubs/src/main/res)
for aar in "$target"/aar/main/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.teldafen.mobile.heytap
EOF
