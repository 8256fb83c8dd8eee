#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR
# to target/aars/main/*.aar (compile scope) and target/aars/test/*.aar (test scope).
#  1. each AAR's classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test)
#  2. aapt (Debian aapt 10, aapt1) over app res + every AAR's res ->
#     target/generated-sources/r/**/R.java for the app package, com.torlarex.apptools and each library
#     package whose classes reference their own R, plus target/resources.ap_ (binary resources +
#     compiled manifest + assets) which Robolectric loads via com/android/tools/test_config.properties.
set -euo pipefail
BASE=$1
OUT=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_APP_PACKAGES=com.torlarex.apptools      # the helper library, whose classes use com.torlarex.apptools.R

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "build-res.sh: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

unzip_to() {  # $1 zip, $2 dir  (unzip if present, else the JDK's jar tool; both machine-independent)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$(realpath "$1")"); fi
}

extract_aars() {  # $1 dir of .aar files, $2 class output dir
  local stamp=$1/.extracted
  # skip when nothing changed since the last extraction and the output is still there
  if [ -f "$stamp" ] && [ -f "$2/.aar-classes" ] && [ -z "$(find "$1" -maxdepth 1 -name '*.aar' -newer "$stamp")" ]; then
    return
  fi
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    local d=${aar%.aar}
    rm -rf "$d"; unzip_to "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip_to "$j" "$d/classes"; fi
    done
    rm -rf "$d/classes/META-INF"
    if [ -d "$d/classes" ]; then mkdir -p "$2"; cp -r "$d/classes/." "$2/"; fi
  done
  mkdir -p "$2"; touch "$2/.aar-classes" "$stamp"
}
extract_aars "$OUT/aars/main" "$OUT/classes"
extract_aars "$OUT/aars/test" "$OUT/test-classes"

# Library packages whose code uses its own R: scan their class files for "<pkg>/R$" references.
PKGS=$(grep -r -a -o -h '[A-Za-z0-9_/]*/R\$[a-z]*' "$OUT"/aars/main/*/classes/ \
       | sed 's#/R\$.*##' | grep -v '^android$' | tr / . | sort -u | paste -sd: -)

RES_ARGS=(-S "$BASE/src/main/res")        # first -S wins on duplicates: app overrides libraries
for d in "$OUT"/aars/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done

GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$PKGS:$EXTRA_APP_PACKAGES" \
  -F "$OUT/resources.ap_"
