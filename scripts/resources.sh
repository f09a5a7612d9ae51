#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes) and
# lets Debian's aapt make R.java for the app, every AAR and each further R package, and the resource apk.
# Usage: resources.sh TARGET FRAMEWORK_RES_APK "pkg1:pkg2:..."
set -euo pipefail
target=$1 framework=$2 extra=$3
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/aar-classes" "$target/test-classes-aar" "$target/generated-sources/r"
for a in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    [ -e "$a" ] || continue
    name=$(basename "$a" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$a" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] || continue
    case "$a" in
        */test-aars/*) unzip -qo "$dir/classes.jar" -d "$target/test-classes-aar" ;;
        # target/classes for Maven's javac, target/aar-classes for scripts/jc.sh
        *) unzip -qo "$dir/classes.jar" -d "$target/classes"; unzip -qo "$dir/classes.jar" -d "$target/aar-classes" ;;
    esac
done
# R packages: the app's own, each AAR's, and the extra ones the code imports
pkgs=$extra
res_args=()
for dir in "$target"/aar/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    case "$dir" in *androidx.test*) continue ;; esac
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "${pkgs#:}" \
    -J "$target/generated-sources/r" \
    -M "$top/src/main/AndroidManifest.xml" \
    -S "$top/src/main/res" "${res_args[@]}" \
    $( [ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets") \
    -I "$framework" \
    -F "$target/snap.ap_"
