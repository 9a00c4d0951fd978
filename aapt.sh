#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# and makes R for the app and every library package with Debian's aapt.
set -e
mkdir -p target/classes target/generated-sources/r
cd target/aar
res= pkgs=
for a in *.aar; do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf ../$a)
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] && (cd ../classes && jar xf ../aar/$j)
  done
  [ -d $d/res ] && res="$res -S target/aar/$d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
# aapt 1 does not read three newer spellings in the libraries' resources.
find */res -name '*.xml' | xargs sed -i -E 's/<id name=/<item type="id" name=/; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g; s/"@id\//"@+id\//g'
cd ../..
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res --extra-packages ${pkgs#:} -J target/generated-sources/r -F target/resources.ap_
