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
