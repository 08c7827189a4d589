#!/usr/bin/env bash
# Builds the network-config JNI stand-in for this machine: <build dir>/jni/libnetwork-config.so
# Usage: bash stubs/jni/build.sh <build dir>   (the JDK is $JAVA_HOME, or the one of javac on PATH)
set -euo pipefail
out="${1:?usage: build.sh <build dir>}/jni"
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libnetwork-config.so" "$(dirname "$0")/network_config.c"
