#!/usr/bin/env bash
# Builds the native stand-in into <outdir> (default stubs/native/target/lib) as the two libraries
# QualityInspectionTools loads, the OAID SDK's library and SignUtil's signLib. A run then passes
# -Djava.library.path=<outdir> and -Dhunter.usb.device=<device file> (see stubs/native/README.md).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/target/lib}
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libcCallGo-native-lib.so" "$here/hunter_usb_standin.c"
# The second library has no entry points of its own; it only has to load.
echo 'void ightools_android_standin(void) {}' | gcc -shared -fPIC -x c -o "$out/libightools_android.so" -
# The OAID (MSA) SDK's library, loaded before its MdidSdkHelper stand-in is asked; it only has to load.
echo 'void msaoaidsec_standin(void) {}' | gcc -shared -fPIC -x c -o "$out/libmsaoaidsec.so" -
# The request signer SignUtil loads; its getSign hands on to stubs.sign.SignStandIn.
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libsignLib.so" "$here/sign_standin.c"
echo "$out"
