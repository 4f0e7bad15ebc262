#!/usr/bin/env bash
# Stand-in sites (stubs/, not part of the program): starts and stops StubSites.java, the one server that
# plays OVEL, ISIR, RZP and the version page, and points the program at it with no change to its code:
# a self-signed certificate for ov.gov.cz and isir.justice.cz, the trust stores the program names
# (ovgovcz.jks, isirjusticecz.jks) and a hosts file for -Djdk.net.hosts.file, all in its working folder.
# The program is started with -Djavax.net.ssl.trustStore=ovgovcz.jks: the first HTTPS client of a JVM (jsoup's
# too, even for an http:// page) fixes the default trust, before the program names its store itself.
#   stubs.sh start DIR   make the files in DIR (when missing) and start the server on 127.0.0.1:443 and :80
#   stubs.sh stop        stop the server
#   stubs.sh app         build when needed, then run the program in the checkout against the stand-ins
#   stubs.sh test        run the tests (working folder target/work) against the stand-ins
set -e
here=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$here")
pass=stubsite

start() {
  mkdir -p "$1"
  cd "$1"
  if [ ! -f stubs.p12 ]; then
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=ov.gov.cz \
      -ext SAN=dns:ov.gov.cz,dns:isir.justice.cz -keystore stubs.p12 -storetype PKCS12 -storepass $pass -keypass $pass
    keytool -exportcert -alias stubs -keystore stubs.p12 -storepass $pass -file stubs.cer
    for store in ovgovcz.jks isirjusticecz.jks; do
      rm -f $store
      keytool -importcert -noprompt -alias stubs -file stubs.cer -keystore $store -storetype JKS -storepass $pass
    done
  fi
  echo "127.0.0.1 localhost ov.gov.cz isir.justice.cz www.rzp.cz www.appupdates.example $(uname -n)" > hosts
  stop
  java "$here/StubSites.java" "$here/data" stubs.p12 $pass > stubs.log 2>&1 &
  for i in $(seq 60); do
    grep -q listen stubs.log && return 0
    sleep 0.5
  done
  cat stubs.log
  return 1
}

stop() {
  pkill -f "StubSites.java" || true
  sleep 0.5
}

case "$1" in
  start) start "$2" ;;
  stop) stop ;;
  app)
    [ -f "$top/target/AdvokatVB.jar" ] || (cd "$top" && mvn -B -q package -DskipTests)
    mkdir -p /LOGS || true
    start "$top"
    trap stop EXIT
    java -Djdk.net.hosts.file=hosts -Djavax.net.ssl.trustStore=ovgovcz.jks -jar target/AdvokatVB.jar ;;
  test)
    start "$top/target/work"
    trap stop EXIT
    cd "$top"
    if [ -n "$DISPLAY" ]; then mvn -B verify; else xvfb-run -a mvn -B verify; fi ;;
  *) echo "usage: $0 start DIR | stop | app | test"; exit 2 ;;
esac
