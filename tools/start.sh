#!/usr/bin/env bash
# Starts the app under Robolectric, its host here (README "Start").
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
    -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/hosts -Djavax.net.ssl.trustStore=target/standin-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit -cp %classpath com.zenbeza.tianlong.StartApp"
