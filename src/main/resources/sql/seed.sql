-- Rows the program needs to start (see schema.sql). Each statement ends with ; at the end of a line.

-- unique ids: SequenceManagerEJB builds HIGH*10^10 + MEDIUM*10^5 + LOW
INSERT INTO sequencekeys (name, value) VALUES ('HIGH', 1), ('MEDIUM', 1);

-- system parameters (domain 1)
INSERT INTO sysparams (name, value, comments, paramtype, hidden, datecreated, domainid, appid) VALUES
  ('ACTIVATE_MAIL_ALL', '1', 'Send the e-mails of the platform (1) or not (0)', 1, 0, 0, 1, 'cybeo2'),
  ('ACTIVATE_IN_CYBEO', '0', 'Webmail module', 1, 0, 0, 1, 'webmail'),
  ('ACTIVATE_IN_CYBEO', '0', 'Forum module', 1, 0, 0, 1, 'forum'),
  ('ACTIVATE_IN_CYBEO', '0', 'Chat module', 1, 0, 0, 1, 'chat');

-- languages
INSERT INTO locales (locale, domainid, used) VALUES ('fr_FR', 1, 1), ('en_US', 1, 1);

-- 016_foundation: domain 1, the Administrator (id 1, password "admin" stored {base64} as UserEJB stores it), the roles, his role
INSERT INTO domains (domainid, alias, url, status) VALUES (1, 'cybeo', 'http://localhost:8080', 1);
INSERT INTO users (id, login, password, label, firstname, lastname, email, actif, category, gender, languageid, timezone, domainid, emailtype)
  VALUES (1, 'Administrator', '{YWRtaW4=}', 'Administrator', '', 'Administrator', 'administrator@localhost', 1, 1, 1, 'fr_FR', 'GMT', 1, 0);
INSERT INTO roles (roleid, label, type, domainid) VALUES
  (1, 'administrator', 1, 1), (2, 'tutor', 2, 1), (3, 'producer', 3, 1),
  (4, 'trainee', 4, 1), (5, 'training manager', 5, 1), (6, 'partner', 6, 1);
INSERT INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (1, 1, 1, 1);

-- 012_content: skin 1 (DisplaySCO renders with skin 1), files under webapp skins/default/, its SCO stylesheet (content type 2)
INSERT INTO skins (id, domainid, datecreatedinmilli, datemodifiedinmilli, label, createdby, modifiedby, directory) VALUES (1, 1, 0, 0, 'default', 1, 1, 'default/');
INSERT INTO stylesheets (id, domainid, datecreatedinmilli, datemodifiedinmilli, createdby, modifiedby, contenttypeid, uri, skinid, xsldata) VALUES (1, 1, 0, 0, 1, 1, 2, 'sco.xsl', 1, NULL);

-- 030_web log in / forgotten login (issue 4) and 016_foundation user mails: sender, texts of the errors the actions set, mail templates
INSERT INTO sysparams (name, value, comments, paramtype, hidden, datecreated, domainid, appid) VALUES
  ('DEFAULT_EMAIL_SENDER', 'administrator@localhost', 'Sender of the platform e-mails', 0, 0, 0, 1, 'cybeo2');
INSERT INTO topics (name, locale, value, comment, operationid, domainid, modified, appid) VALUES
  ('error.username.required', 'fr_FR', 'Le login est obligatoire.', '', 0, 1, 0, 'cybeo2'),
  ('error.username.required', 'en_US', 'The login is required.', '', 0, 1, 0, 'cybeo2'),
  ('error.password.required', 'fr_FR', 'Le mot de passe est obligatoire.', '', 0, 1, 0, 'cybeo2'),
  ('error.password.required', 'en_US', 'The password is required.', '', 0, 1, 0, 'cybeo2'),
  ('error.login.incorrect', 'fr_FR', 'Login ou mot de passe incorrect.', '', 0, 1, 0, 'cybeo2'),
  ('error.login.incorrect', 'en_US', 'Incorrect login or password.', '', 0, 1, 0, 'cybeo2'),
  ('error.login.inactive', 'fr_FR', 'Ce compte est désactivé.', '', 0, 1, 0, 'cybeo2'),
  ('error.login.inactive', 'en_US', 'This account is deactivated.', '', 0, 1, 0, 'cybeo2'),
  ('error.exist.email', 'fr_FR', 'Aucun utilisateur n''a cette adresse e-mail.', '', 0, 1, 0, 'cybeo2'),
  ('error.exist.email', 'en_US', 'No user has this e-mail address.', '', 0, 1, 0, 'cybeo2'),
  ('error.invalid.email', 'fr_FR', 'Adresse e-mail invalide.', '', 0, 1, 0, 'cybeo2'),
  ('error.invalid.email', 'en_US', 'Invalid e-mail address.', '', 0, 1, 0, 'cybeo2');
INSERT INTO emailtemplates (templateid, locale, subject, message, comments, `system`, html, domainid, modified, appid) VALUES
  ('USERLOGIN', 'fr_FR', 'Vos identifiants', 'Bonjour <%=user%>,\nlogin : <%=login%>\nmot de passe : <%=password%>', 'Forgotten login', 1, 0, 1, 0, 'cybeo2'),
  ('USERLOGIN', 'en_US', 'Your login', 'Hello <%=user%>,\nlogin: <%=login%>\npassword: <%=password%>', 'Forgotten login', 1, 0, 1, 0, 'cybeo2'),
  ('USERLOGIN', 'en_GB', 'Your login', 'Hello <%=user%>,\nlogin: <%=login%>\npassword: <%=password%>', 'Forgotten login', 1, 0, 1, 0, 'cybeo2'),
  ('DEACTIVATIONOFUSER', 'fr_FR', 'Compte désactivé', 'Votre compte <%=login%> (mot de passe <%=password%>) sur <%=url%> est désactivé.', 'Deactivation of a user', 1, 0, 1, 0, 'cybeo2'),
  ('DEACTIVATIONOFUSER', 'en_US', 'Account deactivated', 'Your account <%=login%> (password <%=password%>) on <%=url%> is deactivated.', 'Deactivation of a user', 1, 0, 1, 0, 'cybeo2');

-- 002_cybeo: tutor alerts by mail (TutorSessionManagerEJB.sendTutorAlertMail), advanced conditions of the learner's path (SessionManagerEJB)
INSERT INTO sysparams (name, value, comments, paramtype, hidden, datecreated, domainid, appid) VALUES
  ('ACTIVATE_MAIL_UNHOOKING', '1', 'Mail the tutors about trainees not connected for 20 days (1) or not (0)', 1, 0, 0, 1, 'cybeo2'),
  ('ACTIVATE_ADVANCED_CONDITION', '0', 'Advanced conditions (minimum time and score) on the path of a session', 1, 0, 0, 1, 'cybeo2desk');

-- 002_cybeo: mails of the training sessions and tutor alerts (variables <%=name%>)
INSERT INTO emailtemplates (templateid, locale, subject, message, `system`, html, domainid, appid) VALUES
  ('ADDTRAININGMANAGERTOSESSION', 'fr_FR', 'Session <%=title%>', 'Vous êtes responsable de la session <%=title%> (<%=startdate%> - <%=enddate%>). Identifiant : <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDTRAININGMANAGERTOSESSION', 'en_US', 'Session <%=title%>', 'You are the training manager of the session <%=title%> (<%=startdate%> - <%=enddate%>). Login: <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDTUTORTOSESSION', 'fr_FR', 'Session <%=title%>', 'Vous êtes tuteur de la session <%=title%> (<%=startdate%> - <%=enddate%>). Identifiant : <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDTUTORTOSESSION', 'en_US', 'Session <%=title%>', 'You are a tutor of the session <%=title%> (<%=startdate%> - <%=enddate%>). Login: <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDTRAINEETOSESSION', 'fr_FR', 'Session <%=title%>', 'Vous êtes inscrit à la session <%=title%> (<%=startdate%> - <%=enddate%>). Identifiant : <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDTRAINEETOSESSION', 'en_US', 'Session <%=title%>', 'You are enrolled in the session <%=title%> (<%=startdate%> - <%=enddate%>). Login: <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDGROUPTOSESSION', 'fr_FR', 'Session <%=title%>', 'Votre groupe <%=groupname%> est inscrit à la session <%=title%> (<%=startdate%> - <%=enddate%>). Identifiant : <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('ADDGROUPTOSESSION', 'en_US', 'Session <%=title%>', 'Your group <%=groupname%> is enrolled in the session <%=title%> (<%=startdate%> - <%=enddate%>). Login: <%=login%>. <%=url%>', 1, 0, 1, 'cybeo2'),
  ('DELETETUTORFROMSESSION', 'fr_FR', 'Session <%=title%>', 'Vous n''êtes plus tuteur de la session <%=title%>.', 1, 0, 1, 'cybeo2'),
  ('DELETETUTORFROMSESSION', 'en_US', 'Session <%=title%>', 'You are no longer a tutor of the session <%=title%>.', 1, 0, 1, 'cybeo2'),
  ('DELETETRAINEEFROMSESSION', 'fr_FR', 'Session <%=title%>', 'Vous n''êtes plus inscrit à la session <%=title%>.', 1, 0, 1, 'cybeo2'),
  ('DELETETRAINEEFROMSESSION', 'en_US', 'Session <%=title%>', 'You are no longer enrolled in the session <%=title%>.', 1, 0, 1, 'cybeo2'),
  ('DELETETRAININGMANAGERFROMSESSION', 'fr_FR', 'Session <%=title%>', 'Vous n''êtes plus responsable de la session <%=title%>.', 1, 0, 1, 'cybeo2'),
  ('DELETETRAININGMANAGERFROMSESSION', 'en_US', 'Session <%=title%>', 'You are no longer the training manager of the session <%=title%>.', 1, 0, 1, 'cybeo2'),
  ('SESSIONMODIFICATIONNOTICE', 'fr_FR', 'Session <%=title%>', 'La session <%=title%> a été modifiée (<%=startdate%> - <%=enddate%>). <%=url%>', 1, 0, 1, 'cybeo2'),
  ('SESSIONMODIFICATIONNOTICE', 'en_US', 'Session <%=title%>', 'The session <%=title%> has been changed (<%=startdate%> - <%=enddate%>). <%=url%>', 1, 0, 1, 'cybeo2'),
  ('TUTORALERT', 'fr_FR', 'Alerte : <%=traineename%>', '<%=traineename%> ne s''est pas connecté depuis <%=numberofdays%> jours (session <%=sessiontitle%>).', 1, 0, 1, 'cybeo2'),
  ('TUTORALERT', 'en_US', 'Alert: <%=traineename%>', '<%=traineename%> has not logged in for <%=numberofdays%> days (session <%=sessiontitle%>).', 1, 0, 1, 'cybeo2');

-- 004_cybeo: subscription mails (UserSubscriptionManagerEJB.sendEmail, locale fr_FR; login = subscription number) and the address they give
INSERT INTO emailtemplates (templateid, locale, subject, message, `system`, html, domainid, appid) VALUES
  ('INSCRIPTIONSAVE', 'fr_FR', 'Inscription <%=title%> enregistrée', 'Votre dossier <%=title%> est enregistré. Pour le reprendre : <%=url%> identifiant <%=login%>, mot de passe <%=password%>.', 1, 0, 1, 'cybeo2'),
  ('PREINSCRIPTIONRECEIVED', 'fr_FR', 'Dossier <%=title%> reçu', 'Votre dossier <%=title%> (période du <%=startdate%> au <%=enddate%>) est reçu. Identifiant <%=login%>, mot de passe <%=password%> : <%=url%>', 1, 0, 1, 'cybeo2'),
  ('MINIINSCRIPTIONSENT', 'fr_FR', 'Demande <%=title%> envoyée', 'Votre demande <%=title%> est envoyée. Identifiant <%=login%>, mot de passe <%=password%>. Dossier papier à retourner à : <%=address%>', 1, 0, 1, 'cybeo2'),
  ('PREINSCRIPTIONACCEPT', 'fr_FR', 'Dossier <%=title%> accepté', 'Votre dossier <%=title%> est accepté. Identifiant <%=login%>, mot de passe <%=password%> : <%=url%>', 1, 0, 1, 'cybeo2'),
  ('PREINSCRIPTIONREFUSED', 'fr_FR', 'Dossier <%=title%> refusé', 'Votre dossier <%=title%> n''est pas retenu.', 1, 0, 1, 'cybeo2'),
  ('PREINSCRIPTIONPENDING', 'fr_FR', 'Dossier <%=title%> en cours', 'Votre dossier <%=title%> est en cours d''examen.', 1, 0, 1, 'cybeo2'),
  ('PREINSCRIPTIONPOSTPONED', 'fr_FR', 'Dossier <%=title%> reporté', 'Votre dossier <%=title%> est reporté à la période du <%=startdate%> au <%=enddate%>.', 1, 0, 1, 'cybeo2'),
  ('INSCRIPTIONREFUSED', 'fr_FR', 'Inscription <%=title%> refusée', 'Votre inscription <%=title%> est refusée.', 1, 0, 1, 'cybeo2'),
  ('INSCRIPTIONOK', 'fr_FR', 'Inscription <%=title%> validée', 'Votre inscription <%=title%> est validée. Identifiant <%=login%>, mot de passe <%=password%> : <%=url%>', 1, 0, 1, 'cybeo2');
INSERT INTO sysparams (name, value, comments, paramtype, hidden, datecreated, domainid, appid) VALUES
  ('CNEDADDRESS', 'Service des inscriptions, 1 rue de la Formation, 86000 Poitiers', 'Address for paper subscription forms', 1, 0, 0, 1, 'cybeo2');
