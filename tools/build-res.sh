#!/usr/bin/env bash
# Unpacks the AARs onto the class path, makes R and the resource APK with Debian's aapt,
# and writes Robolectric's test_config.properties. Called by pom.xml in generate-sources.
# Usage: build-res.sh <basedir> <build dir> <R package> <framework-res.apk>
set -e
BASE_DIR="$1"; BUILD_DIR="$2"; R_PACKAGE="$3"; FRAMEWORK_APK="$4"
mkdir -p "$BUILD_DIR/aar" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$BUILD_DIR/generated-sources/r"
unpack() { # aar, class dir; prints the res folder and package when the AAR has resources
  local d="$BUILD_DIR/aar/$(basename "$1" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    echo "$d/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
  return 0
}
res=(); pkgs=()
for a in "$BUILD_DIR"/aars/*.aar; do
  read -r r p < <(unpack "$a" "$BUILD_DIR/classes") || true
  [ -n "$r" ] && { res+=(-S "$r"); pkgs+=("$p"); }
  r=""; p=""
done
for a in "$BUILD_DIR"/aars-test/*.aar; do
  [ -f "$BUILD_DIR/aars/$(basename "$a")" ] || unpack "$a" "$BUILD_DIR/test-classes" > /dev/null
done
aapt package -f -m --auto-add-overlay -M "$BASE_DIR/src/main/AndroidManifest.xml" -S "$BASE_DIR/src/main/res" "${res[@]}" \
  -I "$FRAMEWORK_APK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$BUILD_DIR/generated-sources/r" -F "$BUILD_DIR/resources.ap_"
mkdir -p "$BUILD_DIR/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE_DIR/src/main/AndroidManifest.xml" "$BUILD_DIR/resources.ap_" "$R_PACKAGE" \
  > "$BUILD_DIR/test-classes/com/android/tools/test_config.properties"
