#!/usr/bin/env bash
# android-res.sh BASEDIR BUILD_DIR APP_PACKAGE  (exec-maven-plugin, generate-sources)
# Unpacks the AARs' classes onto the class paths and makes R (final ids) and resources.ap_ with Debian's aapt.
set -euo pipefail
BASE="${1:?basedir}"; T="${2:?build dir}"; APP_PKG="${3:?app package}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
unz() { unzip -q -o "$@" || [ $? -eq 11 ]; }   # exit 11 = nothing matched (an empty classes.jar)
unpack() {                                     # $1 = dir of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$T/aar/$n"
    unz "$f" -d "$T/aar/$n"
    unz "$T/aar/$n/classes.jar" -x 'META-INF/*' -d "$2"
    for j in "$T/aar/$n"/libs/*.jar; do
      if [ -e "$j" ]; then unz "$j" -x 'META-INF/*' -d "$2"; fi
    done
    echo "$n" >> "$T/aar/.order-$(basename "$1")"
  done
}
rm -rf "$T/aar"; mkdir -p "$T/aar"
unpack "$T/aar-files/main" "$T/classes"
unpack "$T/aar-files/test" "$T/test-classes"
RES=(); PKGS=()
for n in $(cat "$T/aar/.order-main" 2>/dev/null || true); do
  d="$T/aar/$n"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
APP_RES=(); if [ -d "$BASE/src/main/res" ]; then APP_RES=(-S "$BASE/src/main/res"); fi
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
EXTRA=$( { printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" || true; } | paste -sd: - )
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  "${APP_RES[@]}" "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" --custom-package "$APP_PKG" \
  ${EXTRA:+--extra-packages "$EXTRA"} -J "$GEN" -F "$T/resources.ap_"
# the app keeps its own Manifest.java with the custom permissions; aapt's copy of it would clash
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"
