#!/bin/sh
# Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes go into
# target/classes (so javac and surefire see them), its res/ into the aapt link; then aapt
# makes R.java for the app and every library package, and the resource package app.ap_.
set -e
T=target; RES=""; PKGS=""
mkdir -p $T/classes $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(tr '\n' ' ' < $d/AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p')"
  fi
done
# aapt v1 knows neither <id name=".."/> nor a format on an android: attr in a declare-styleable (aapt2 output)
find $T/aar -path '*/res/values*' -name '*.xml' | xargs sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages ${PKGS#:} -F $T/app.ap_
