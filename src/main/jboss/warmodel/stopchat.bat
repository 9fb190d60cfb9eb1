@echo off
rem Stops the chat server of the domain (README: chat server); JAVA_HOME and CLASSPATH as in startchat.bat.
if exist ..\..\bin\setenv.bat call ..\..\bin\setenv.bat
set JAVA=java
if defined JAVA_HOME set JAVA=%JAVA_HOME%\bin\java
"%JAVA%" -Djava.awt.headless=false -cp "%CLASSPATH%" fr.quanenix.adae.cybeo1.applet.chat.ChatAppletAdmin ^
  ***CYBEO*USER_INPUT_PORT_CHAT*5555*** -stop
