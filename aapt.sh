#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: classes into target/classes,
# res/ compiled by aapt with the app's res into R.java (app + every library package) and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes gen
S= P=
for a in aar/*.aar; do
  d=$PWD/${a%.aar}
  mkdir -p "$d" && (cd "$d" && jar xf "../../$a") && (cd classes && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
find gen -name Manifest.java -delete  # aapt writes one per package when the manifest declares a <permission>
