#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied the AAR
# files to target/aar/main (compile/runtime scope) and target/aar/test (test scope).
#  1. unzips each AAR to target/aar/x/<name>/ and puts its classes.jar (and libs/*.jar)
#     on the class path: into target/classes (main) or target/test-classes (test only);
#  2. links src/main/res plus the res/ of every main AAR with Debian's aapt against
#     framework-res.apk into target/resources.ap_, writing R.java for the manifest's
#     package and for every AAR that has resources, in target/generated-sources/aapt;
#  3. tells Robolectric where the resource APK and manifest are (binary resources).
# Usage: android-res.sh BASEDIR BUILDDIR [EXTRA_R_PACKAGES]
# Needs the Debian packages: aapt android-framework-res unzip
set -euo pipefail
base=$1                 # ${project.basedir}
target=$2               # ${project.build.directory}
extra=${3:-}            # more R packages, colon-separated, for code that imports an R no AAR here brings
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt

command -v aapt >/dev/null && [ -f "$fw" ] ||
  { echo "android-res.sh: needs Debian packages aapt and android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# 1. AAR classes
unaar() { # unaar SCOPE CLASSDIR
  local aar x jar
  mkdir -p "$2"
  for aar in "$target/aar/$1"/*.aar; do
    [ -f "$aar" ] || continue
    x=$target/aar/x/$(basename "$aar" .aar)
    rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  return 0
}
unaar main "$target/classes"
unaar test "$target/test-classes"

# 2. resources and R
res=(-S "$base/src/main/res")   # on a clash the first -S wins: the app overrides libraries
pkgs=(${extra//:/ })
for aar in "$target"/aar/main/*.aar; do
  x=$target/aar/x/$(basename "$aar" .aar)
  [ -n "$(find "$x/res" -type f -print -quit 2>/dev/null)" ] || continue
  res+=(-S "$x/res")
  pkgs+=("$(pkg_of "$x/AndroidManifest.xml")")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rpkg=$(pkg_of "$manifest")

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$gen" --custom-package "$rpkg" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$target/resources.ap_"

# 3. Robolectric (read by org.robolectric.internal.DefaultManifestFactory)
cfg=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$manifest" "$target/resources.ap_" "$rpkg" > "$cfg"
