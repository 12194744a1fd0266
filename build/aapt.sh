#!/usr/bin/env bash
# Called by the Maven build (antrun, generate-sources): unpacks the AARs that Maven copied into
# target/aars, puts their classes into target/classes and makes R and target/resources.ap_ with aapt.
# Usage: aapt.sh <aars dir> <classes dir> <generated R dir> <framework-res.apk>
set -euo pipefail
aars=$1 classes=$2 gen=$3 framework=$4
mkdir -p "$classes" "$gen"
res=() pkgs=()
for aar in "$aars"/*/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # API 29's aapt reads neither android:lStar, <id name=".."/> nor a new format for android attrs.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qn "$jar" -x 'META-INF/MANIFEST.MF' -d "$classes" 2>/dev/null || true
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets \
  -I "$framework" -S src/main/res "${res[@]}" --custom-package com.bridador.game.babycare \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_
