#!/bin/sh
# Stops the chat server of the domain (README: chat server); JAVA_HOME and CLASSPATH as in startchat.sh.
[ -r ../../bin/setenv.sh ] && . ../../bin/setenv.sh
"${JAVA_HOME:+$JAVA_HOME/bin/}java" -Djava.awt.headless=false -cp "$CLASSPATH" fr.quanenix.adae.cybeo1.applet.chat.ChatAppletAdmin \
  ***CYBEO*USER_INPUT_PORT_CHAT*5555*** -stop
