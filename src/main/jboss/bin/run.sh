#!/bin/sh
# Starts a domain of this installation: host.Server with the JNP naming port of server <domain> in the
# binding repository (BINDINGS) and the data source of its deploy folder. Usage: run.sh -c <domain> | run.sh -c<domain>
DIRNAME=$(cd "$(dirname "$0")" && pwd)
JBOSS_HOME=$(dirname "$DIRNAME")
DOMAIN=default
while [ $# -gt 0 ]; do
  case "$1" in
    -c) DOMAIN="$2"; shift ;;
    -c*) DOMAIN="${1#-c}" ;;
  esac
  shift
done
BINDINGS="$JBOSS_HOME/docs/examples/binding-service/sample-bindings.xml"
[ -r "$DIRNAME/run.conf" ] && . "$DIRNAME/run.conf"
[ -d "$JBOSS_HOME/server/$DOMAIN" ] || exit 1
exec "${JAVA:-java}" $JAVA_OPTS -Dcybeo.bindings="$BINDINGS" -Dcybeo.server.name="$DOMAIN" \
  -Dcybeo.server.dir="$JBOSS_HOME/server/$DOMAIN" -cp "$CLASSPATH" host.Server
