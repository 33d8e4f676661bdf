#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to target/aar
# onto the class path, makes R.java and target/resources.ap_ with aapt, Robolectric's test_config,
# and the stand-in school server's key and host name for the tests.
set -e
cd "$(dirname "$0")/../../target"
res=
for a in aar/*.aar; do
  d=${a%.aar}
  out=classes; [[ $a == *monitor* ]] && out=test-classes
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
  [ -d "$d/res" ] && res="$res -S $d/res"
done
mkdir -p generated-sources/r test-classes/com/android/tools
m=$PWD/../src/main
aapt package -f -m --auto-add-overlay -M $m/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $m/res $res -J generated-sources/r -F resources.ap_ \
  --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.transition:android.support.compat:android.support.mediacompat
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=in.co.evmetra.mychat\n' \
  $m/AndroidManifest.xml $m/assets $PWD/resources.ap_ > test-classes/com/android/tools/test_config.properties
echo "127.0.0.1 localhost demo.localhost" > hosts
[ -f school.p12 ] || keytool -genkeypair -alias school -keyalg RSA -dname CN=demo.localhost -ext SAN=dns:demo.localhost \
  -validity 3650 -storetype PKCS12 -keystore school.p12 -storepass changeit 2>/dev/null
