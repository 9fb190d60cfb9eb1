@echo off
rem Starts the chat server of the domain (README: chat server), in its web application folder; JAVA_HOME and
rem CLASSPATH come from the environment or from the web server's bin\setenv.bat (DeployWeb fills in the ports
rem and the domain).
if exist ..\..\bin\setenv.bat call ..\..\bin\setenv.bat
if not exist ressources\chat\echanges mkdir ressources\chat\echanges
if not exist ressources\chat\historiques mkdir ressources\chat\historiques
set JAVA=java
if defined JAVA_HOME set JAVA=%JAVA_HOME%\bin\java
start "chat" /b "%JAVA%" -cp "%CLASSPATH%" fr.quanenix.adae.cybeo1.application.chat.ChatServer ^
  ***CYBEO*USER_INPUT_PORT_CHAT*5555*** "***CYBEO*DOMAIN_NAME*cybeo***" ***CYBEO*USER_INPUT_PORT_TOMCAT*8080*** > chat.log 2>&1
