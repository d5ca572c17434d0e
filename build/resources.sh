#!/usr/bin/env bash
# Puts the classes of the AAR libraries on the class path and compiles the app's resources with theirs
# (Debian's aapt) into R.java (package vault and each library's package) and the resource package that
# Robolectric loads. Run by Maven in generate-sources, from the project root.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes"

IFS=: read -r -a aars < "$target/aars.txt" || true

# 1. Classes and res of each AAR (once per list of AARs).
if ! cmp -s "$target/aars.txt" "$work/done.txt"; then
  rm -rf "$work" && mkdir -p "$work"
  n=0
  for aar in "${aars[@]}"; do
    n=$((n + 1))
    dir=$work/$(printf %02d $n)
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor a format on an android: attr.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
    if [ -s "$dir/R.txt" ]; then
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 > "$dir/package.txt"
    fi
  done
  cp "$target/aars.txt" "$work/done.txt"
fi

# 2. Every @+id of the app and the libraries, so that an @id used before its @+id resolves.
ids=$target/ids-res/values
mkdir -p "$ids"
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$work"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/all_ids.xml"

# 3. android:lStar (SDK 31) is missing from Debian's framework-res: a one-attribute package gives it.
lstar=$target/lstar
if [ ! -f "$lstar/lstar.apk" ]; then
  mkdir -p "$lstar/res/values"
  cat > "$lstar/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
EOF
  cat > "$lstar/res/values/attrs.xml" <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
  aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -I "$framework" -F "$lstar/lstar.apk" \
    > "$lstar/log.txt" 2>&1 || { cat "$lstar/log.txt"; exit 1; }
fi

# 4. One resource package, R in vault and in every library package.
args=(-S src/main/res -S "$target/ids-res")
packages=com.galrifen.seccalculator
for dir in "$work"/[0-9]*; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -s "$dir/package.txt" ] && packages="$packages:$(cat "$dir/package.txt")"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -I "$lstar/lstar.apk" \
  "${args[@]}" "${assets[@]}" --custom-package vault --extra-packages "$packages" -J "$gen" \
  -F "$target/resources.ap_" > "$target/aapt.log" 2>&1 || { grep -v libpng "$target/aapt.log"; exit 1; }
