#!/usr/bin/env bash
# Android resources and AAR classes for a plain-Maven build, with Debian's aapt (aapt1).
# Inputs (written by maven-dependency-plugin:build-classpath earlier in generate-sources):
#   target/aar-main.txt  main (compile/runtime) AAR files, ':'-separated, in Maven class-path order
#   target/aar-test.txt  test-only AAR files (androidx.test:monitor, ...)
# Outputs:
#   target/aar/<name>/                      each main AAR unpacked
#   target/classes/, target/test-classes/   the AARs' classes.jar + libs/*.jar, unzipped
#   target/generated-sources/r/**/R.java    R for the app package and every AAR package
#   target/resources.ap_                    resource apk (resources.arsc + compiled xml + png)
#   target/merged-assets/                   app + AAR assets
#   target/test-classes/com/android/tools/test_config.properties   read by Robolectric
set -euo pipefail
BASEDIR=${1:?basedir}
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
T="$BASEDIR/target"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
if [ -d "$FRAMEWORK" ]; then   # a folder holding resources.arsc + AndroidManifest.xml (e.g. from an android-all jar)
  jar -c -0 -M -f "$T/framework.apk" -C "$FRAMEWORK" resources.arsc -C "$FRAMEWORK" AndroidManifest.xml
  FRAMEWORK="$T/framework.apk"
fi
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }
list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
unzip_classes() {  # $1 = unpacked AAR dir, $2 = class output dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
rm -rf "$T/aar" "$T/aar-test" "$T/merged-assets" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-test" "$T/merged-assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$T/merged-assets/"
res_args=(-S "$APP_RES")   # aapt1: the first -S wins, so the app comes first, then each library before its dependencies
pkgs=()
while read -r aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  unzip_classes "$d" "$T/classes"
  if [ -d "$d/res" ]; then
    # aapt2-only forms that aapt1 rejects: <id name="x"/> (aapt1 wants <item type="id" .../>);
    # a format="..." on a styleable's android:* attr ("Attribute ... has already been defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  # an R class for each AAR whose R.txt is not empty (its code reads <its package>.R)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < <(list "$T/aar-main.txt")
while read -r aar; do
  d="$T/aar-test/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  unzip_classes "$d" "$T/test-classes"
done < <(list "$T/aar-test.txt")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" -A "$T/merged-assets" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-res.sh: $(list "$T/aar-main.txt" | wc -l) main AARs, $(list "$T/aar-test.txt" | wc -l) test AARs; R classes for $pkg:$extra"
