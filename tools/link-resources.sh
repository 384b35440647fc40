#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and links all resources with Debian's aapt into
# the R classes and target/resources.ap_, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
packages="com.sd.core:com.bigkoo.convenientbanner"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $name in
        *monitor|*espresso-idling-resource) out=$target/test-classes ;;
        *) out=$target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.zenbeza.tianlong
PROPS

# The server stand-in's HTTPS certificate for the update check's host name, which the runs map to
# this machine and trust.
update_host=$(sed -n 's|.*"https://\([^/"]*\)/.*|\1|p' src/main/java/com/zenbeza/tianlong/ui/ActivityLogin.java | head -n 1)
if [ ! -f "$target/standin.p12" ]; then
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$update_host" \
        -ext "SAN=dns:$update_host" -keystore "$target/standin.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias standin -keystore "$target/standin.p12" -storepass changeit -file "$target/standin.cer"
    keytool -importcert -noprompt -alias standin -file "$target/standin.cer" -keystore "$target/standin-trust.p12" \
        -storetype PKCS12 -storepass changeit
fi
printf '127.0.0.1 localhost %s\n' "$update_host" > "$target/hosts"
