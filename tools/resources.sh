#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path (target/classes)
# and makes R for the app and its libraries with Debian's aapt2, plus the resource package
# that Robolectric loads (target/resources.ap_).
set -euo pipefail
T=${BUILD_DIR:-target}
AAPT2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-classes $T/aar-x $T/flat $T/generated-sources/r $T/tmp
libs=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes -x 'META-INF/*'
    done
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    [ -f $T/flat/$name.zip ] || "$AAPT2" compile --dir "$x/res" -o $T/flat/$name.zip
    libs+=(-R $T/flat/$name.zip)
  fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
cp -ru $T/aar-classes/. $T/classes/
rm -f $T/flat/app.zip
"$AAPT2" compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${packages[*]}")
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${libs[@]}" -R $T/flat/app.zip --java $T/generated-sources/r \
  --extra-packages "$extra" -o $T/resources.ap_
