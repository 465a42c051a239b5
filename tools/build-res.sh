#!/usr/bin/env bash
# Unpacks the AARs onto the class path, makes R and the resource APK with Debian's aapt,
# and writes Robolectric's test_config.properties. Called by pom.xml in generate-sources.
# Usage: build-res.sh <basedir> <build dir> <R package> <framework-res.apk>
set -e
B="$1"; T="$2"; PKG="$3"; FW="$4"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar, class dir; prints the res folder and package when the AAR has resources
  local d="$T/aar/$(basename "$1" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    echo "$d/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
  return 0
}
res=(); pkgs=()
for a in "$T"/aars/*.aar; do
  read -r r p < <(unpack "$a" "$T/classes") || true
  [ -n "$r" ] && { res+=(-S "$r"); pkgs+=("$p"); }
  r=""; p=""
done
for a in "$T"/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" "$T/test-classes" > /dev/null
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
