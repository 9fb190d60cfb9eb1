#!/bin/sh
# Starts the chat server of the domain (README: chat server), in its web application folder; JAVA_HOME and
# CLASSPATH come from the environment or from the web server's bin/setenv.sh (DeployWeb fills in the ports
# and the domain).
[ -r ../../bin/setenv.sh ] && . ../../bin/setenv.sh
mkdir -p ressources/chat/echanges ressources/chat/historiques
nohup "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$CLASSPATH" fr.quanenix.adae.cybeo1.application.chat.ChatServer \
  ***CYBEO*USER_INPUT_PORT_CHAT*5555*** "***CYBEO*DOMAIN_NAME*cybeo***" ***CYBEO*USER_INPUT_PORT_TOMCAT*8080*** > chat.log 2>&1 &
