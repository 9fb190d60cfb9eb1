-- Tables of the program (MariaDB / MySQL). One CREATE TABLE per table, primary key column first
-- (SqlHelperEJB reads a simple primary key from column 1). Columns: cmp-field names lower-cased.
-- host.Database runs this file, then seed.sql; each statement ends with ; at the end of a line.

-- common Sysparams (SysparamsPk: name, domainid, appid)
CREATE TABLE sysparams (
  name VARCHAR(100) NOT NULL,
  value TEXT,
  comments VARCHAR(255),
  paramtype INT,
  hidden INT,
  datecreated BIGINT,
  domainid BIGINT NOT NULL,
  appid VARCHAR(50) NOT NULL,
  PRIMARY KEY (name, domainid, appid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- common Topics (TopicsPk: name, locale)
CREATE TABLE topics (
  name VARCHAR(150) NOT NULL,
  locale VARCHAR(10) NOT NULL,
  value TEXT,
  comment VARCHAR(255),
  operationid BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  modified INT NOT NULL DEFAULT 0,
  appid VARCHAR(50),
  PRIMARY KEY (name, locale)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- common EmailTemplates (EmailTemplatesPk: templateid, locale)
CREATE TABLE emailtemplates (
  templateid VARCHAR(100) NOT NULL,
  locale VARCHAR(10) NOT NULL,
  subject VARCHAR(255),
  message TEXT,
  comments VARCHAR(255),
  `system` INT NOT NULL DEFAULT 0,
  html INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  modified INT NOT NULL DEFAULT 0,
  appid VARCHAR(50),
  PRIMARY KEY (templateid, locale)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- common Locales (primary key locale)
CREATE TABLE locales (
  locale VARCHAR(10) NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  used INT NOT NULL DEFAULT 0,
  PRIMARY KEY (locale)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- common DataReference (DataReferencePk: fieldid, field); value is a topic name
CREATE TABLE datareference (
  fieldid INT NOT NULL,
  field VARCHAR(100) NOT NULL,
  value VARCHAR(150),
  comments VARCHAR(255),
  domainid BIGINT NOT NULL DEFAULT 0,
  appid VARCHAR(50),
  PRIMARY KEY (fieldid, field)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- common SequenceKeys (rows HIGH and MEDIUM, read by SequenceManagerEJB)
CREATE TABLE sequencekeys (
  name VARCHAR(50) NOT NULL,
  value INT,
  PRIMARY KEY (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- scheduler Schedulers (rows added by the DBScheduleProvider MBean; status counts the runs done)
CREATE TABLE schedulers (
  id BIGINT NOT NULL AUTO_INCREMENT,
  userid BIGINT NOT NULL DEFAULT 0,
  target_id VARCHAR(255),
  method_name VARCHAR(255),
  method_signature VARCHAR(255),
  start_date VARCHAR(50),
  period INT NOT NULL DEFAULT 0,
  repetitions INT NOT NULL DEFAULT 0,
  user_data MEDIUMTEXT,
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- common SqlHelperEJB.generatePrimaryKey (UPDATE primarykeys SET id=LAST_INSERT_ID(id+1) ...)
CREATE TABLE primarykeys (
  id BIGINT NOT NULL,
  tablename VARCHAR(100) NOT NULL,
  PRIMARY KEY (tablename)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- communication Chat
CREATE TABLE chats (
  chatid BIGINT NOT NULL,
  title VARCHAR(255),
  description VARCHAR(255),
  sessionid BIGINT NOT NULL DEFAULT 0,
  startdateinmilli BIGINT NOT NULL DEFAULT 0,
  enddateinmilli BIGINT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (chatid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- communication Forums
CREATE TABLE forums (
  id BIGINT NOT NULL,
  forumid BIGINT NOT NULL DEFAULT 0,
  forumtitle VARCHAR(255),
  forumdescription VARCHAR(255),
  associationid BIGINT NOT NULL DEFAULT 0,
  associationtype INT NOT NULL DEFAULT 0,
  associationtitle VARCHAR(255),
  moderatorid BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  startdate BIGINT NOT NULL DEFAULT 0,
  enddate BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  parentforumid BIGINT NOT NULL DEFAULT 0,
  sessionid BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation User
CREATE TABLE users (
  id BIGINT NOT NULL,
  password VARCHAR(255),
  label VARCHAR(255),
  fonction VARCHAR(255),
  tel VARCHAR(255),
  pageperso VARCHAR(255),
  organisme VARCHAR(255),
  ddn VARCHAR(255),
  category INT NOT NULL DEFAULT 0,
  actif INT NOT NULL DEFAULT 0,
  photo BIGINT,
  cv BIGINT,
  firstname VARCHAR(255),
  lastname VARCHAR(255),
  gender INT NOT NULL DEFAULT 0,
  email VARCHAR(255),
  timezone VARCHAR(255),
  login VARCHAR(255),
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  lastaccessinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  skinid BIGINT NOT NULL DEFAULT 0,
  languageid VARCHAR(255),
  domainid BIGINT NOT NULL DEFAULT 0,
  emailtype INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation Group
CREATE TABLE groups (
  groupid BIGINT NOT NULL,
  label VARCHAR(255),
  type INT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (groupid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation GroupContent
CREATE TABLE groupcontents (
  groupcontentid BIGINT NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  groupid BIGINT NOT NULL DEFAULT 0,
  childid BIGINT NOT NULL DEFAULT 0,
  childtype INT NOT NULL DEFAULT 0,
  PRIMARY KEY (groupcontentid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation Role
CREATE TABLE roles (
  roleid BIGINT NOT NULL,
  label TEXT,
  type INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (roleid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation RoleUser
CREATE TABLE roleusers (
  roleuserid BIGINT NOT NULL,
  userid BIGINT NOT NULL DEFAULT 0,
  roleid BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (roleuserid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation RoleContent
CREATE TABLE rolecontents (
  rolecontentid BIGINT NOT NULL,
  roleid BIGINT NOT NULL DEFAULT 0,
  operationid BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (rolecontentid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation SecurityRule
CREATE TABLE securityrules (
  securityruleid BIGINT NOT NULL,
  subjectid BIGINT NOT NULL DEFAULT 0,
  subjecttype INT NOT NULL DEFAULT 0,
  contentid BIGINT NOT NULL DEFAULT 0,
  contenttype INT NOT NULL DEFAULT 0,
  roleid BIGINT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  startdateinmilli BIGINT NOT NULL DEFAULT 0,
  enddateinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (securityruleid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation Operation
CREATE TABLE operations (
  operationid BIGINT NOT NULL,
  label VARCHAR(255),
  type INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (operationid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation Domain
CREATE TABLE domains (
  domainid BIGINT NOT NULL,
  alias VARCHAR(255),
  url VARCHAR(255),
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (domainid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- pwf Pwf
CREATE TABLE pwf (
  id BIGINT NOT NULL,
  sessionid BIGINT,
  userid BIGINT,
  datecreated BIGINT,
  datemodified BIGINT,
  parentid BIGINT,
  domainid BIGINT,
  filesize BIGINT,
  type INT,
  status INT,
  filename VARCHAR(255),
  filetype VARCHAR(255),
  location VARCHAR(255),
  data LONGBLOB,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- foundation many-to-many relations Role.groups/Group.roles, Role.users/User.roles, User.groups/Group.users
CREATE TABLE role_group (
  roleid BIGINT NOT NULL,
  groupid BIGINT NOT NULL,
  PRIMARY KEY (roleid, groupid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE role_user (
  roleid BIGINT NOT NULL,
  userid BIGINT NOT NULL,
  PRIMARY KEY (roleid, userid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE user_group (
  userid BIGINT NOT NULL,
  groupid BIGINT NOT NULL,
  PRIMARY KEY (userid, groupid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- interceptor JiveForum: the forums of the Jive forum server
CREATE TABLE jiveForum (
  forumID BIGINT NOT NULL,
  name VARCHAR(255),
  description TEXT,
  modificationDate BIGINT,
  PRIMARY KEY (forumID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- stats Report (reportcontent: the zipped report)
CREATE TABLE reports (
  reportid BIGINT NOT NULL,
  reportname VARCHAR(255),
  reporttype INT NOT NULL DEFAULT 0,
  reportcontent LONGBLOB,
  userid BIGINT NOT NULL DEFAULT 0,
  userrole BIGINT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (reportid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- stats LoggingTime (sessionid 0 and activityid 0: a connection to the web application)
CREATE TABLE loggingtime (
  id BIGINT NOT NULL,
  sessionid BIGINT NOT NULL DEFAULT 0,
  activityid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  groupid BIGINT NOT NULL DEFAULT 0,
  userrole BIGINT NOT NULL DEFAULT 0,
  logintime BIGINT NOT NULL DEFAULT 0,
  logouttime BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- stats ForumLog
CREATE TABLE forumlog (
  id BIGINT NOT NULL,
  forumid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  accessdate BIGINT NOT NULL DEFAULT 0,
  messagecount INT,
  accesscount INT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- importexport Import (ImportEJB: date and datecreated in ms)
CREATE TABLE imports (
  id BIGINT NOT NULL,
  file VARCHAR(255) NOT NULL,
  date BIGINT NOT NULL DEFAULT 0,
  size BIGINT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- searchengine SearchAttribute (SearchAttributePk: objectid, attributeid)
CREATE TABLE searchattributes (
  objectid BIGINT NOT NULL,
  attributeid VARCHAR(255) NOT NULL,
  attributevalue TEXT,
  PRIMARY KEY (objectid, attributeid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- meta LOM metadata, one row per element value (MetaManagerEJB); dates read as datecreated/datemodified
CREATE TABLE scormmetadata (
  metadataid BIGINT NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  objectid BIGINT NOT NULL DEFAULT 0,
  objecttype INT NOT NULL DEFAULT 0,
  elementid BIGINT NOT NULL DEFAULT 0,
  multiple INT NOT NULL DEFAULT 0,
  parentmultiple INT NOT NULL DEFAULT 0,
  locale VARCHAR(255),
  stringvalue TEXT,
  numbervalue BIGINT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  datemodified BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (metadataid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- meta LOM element tables (no code uses them yet)
CREATE TABLE scormelements (
  elementid BIGINT NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  name VARCHAR(255),
  parentid BIGINT NOT NULL DEFAULT 0,
  rank INT NOT NULL DEFAULT 0,
  explanation TEXT,
  minmultiplicity INT NOT NULL DEFAULT 0,
  maxmultiplicity INT NOT NULL DEFAULT 0,
  elementtypeid INT NOT NULL DEFAULT 0,
  minmax INT NOT NULL DEFAULT 0,
  profilecontentaggr INT NOT NULL DEFAULT 0,
  profilesco INT NOT NULL DEFAULT 0,
  profileasset INT NOT NULL DEFAULT 0,
  scormversion INT NOT NULL DEFAULT 0,
  PRIMARY KEY (elementid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE scormelementtypes (
  elementtypeid INT NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  elementtype VARCHAR(255),
  PRIMARY KEY (elementtypeid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE scormprofiles (
  profileid INT NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  profile VARCHAR(255),
  PRIMARY KEY (profileid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE scormvocabularytypes (
  vocabularytypeid BIGINT NOT NULL,
  domainid BIGINT NOT NULL DEFAULT 0,
  elementid BIGINT NOT NULL DEFAULT 0,
  valueid BIGINT NOT NULL DEFAULT 0,
  rank INT NOT NULL DEFAULT 0,
  locale VARCHAR(255),
  value TEXT,
  description TEXT,
  scormversion INT NOT NULL DEFAULT 0,
  PRIMARY KEY (vocabularytypeid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- content course tree: folders (CA), SCOs, their types, resources, skins, stylesheets, icons, parent/child links
CREATE TABLE contentaggregations (
  id BIGINT NOT NULL,
  label VARCHAR(255),
  description TEXT,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  modelid BIGINT NOT NULL DEFAULT 0,
  modeltype INT NOT NULL DEFAULT 0,
  cssid BIGINT NOT NULL DEFAULT 0,
  contenttypeid BIGINT NOT NULL DEFAULT 0,
  deadline INT NOT NULL DEFAULT 0,
  quizprel INT NOT NULL DEFAULT 0,
  visible INT NOT NULL DEFAULT 0,
  randomquestion INT NOT NULL DEFAULT 0,
  conditional INT NOT NULL DEFAULT 0,
  rule INT NOT NULL DEFAULT 0,
  minimumscore BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE contentobjects (
  id BIGINT NOT NULL,
  label VARCHAR(255),
  contenttypeid BIGINT NOT NULL DEFAULT 0,
  xmldata LONGTEXT,
  uri VARCHAR(255),
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  time BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  mintime BIGINT NOT NULL DEFAULT 0,
  difficulty INT NOT NULL DEFAULT 0,
  importance INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE contenttypes (
  id BIGINT NOT NULL,
  label VARCHAR(255),
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE dependencies (
  id BIGINT NOT NULL,
  contentid BIGINT NOT NULL DEFAULT 0,
  resourceid BIGINT NOT NULL DEFAULT 0,
  contenttype INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  valid TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE resources (
  id BIGINT NOT NULL,
  size BIGINT NOT NULL DEFAULT 0,
  data LONGBLOB,
  uri VARCHAR(255),
  type INT NOT NULL DEFAULT 0,
  systemtype INT NOT NULL DEFAULT 0,
  height BIGINT NOT NULL DEFAULT 0,
  width BIGINT NOT NULL DEFAULT 0,
  duration BIGINT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  filename VARCHAR(255),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE skins (
  id BIGINT NOT NULL,
  label VARCHAR(255),
  directory VARCHAR(255),
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE structure (
  id BIGINT NOT NULL,
  caid BIGINT NOT NULL DEFAULT 0,
  childid BIGINT NOT NULL DEFAULT 0,
  childtype INT NOT NULL DEFAULT 0,
  childdescription VARCHAR(255),
  subjectid BIGINT NOT NULL DEFAULT 0,
  subjecttype INT NOT NULL DEFAULT 0,
  level INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE stylesheets (
  id BIGINT NOT NULL,
  contenttypeid BIGINT NOT NULL DEFAULT 0,
  skinid BIGINT NOT NULL DEFAULT 0,
  xsldata LONGTEXT,
  uri VARCHAR(255),
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE assets (
  name VARCHAR(255) NOT NULL,
  skin BIGINT NOT NULL,
  resourceid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (name,skin)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- exercises exercises (Asset XML), answers (date read as daterealized), tutor queue, preliminary quiz answers
CREATE TABLE xmldatas (
  id BIGINT NOT NULL,
  type INT NOT NULL DEFAULT 0,
  label VARCHAR(255),
  xmldata LONGTEXT,
  contentid BIGINT NOT NULL DEFAULT 0,
  contenttype INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  sendtotutor INT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE exerciseanswers (
  id BIGINT NOT NULL,
  userid BIGINT NOT NULL DEFAULT 0,
  exerciseid BIGINT NOT NULL DEFAULT 0,
  activityid BIGINT NOT NULL DEFAULT 0,
  xmldata LONGTEXT,
  trialnumber INT NOT NULL DEFAULT 0,
  result TEXT,
  resulttype INT NOT NULL DEFAULT 0,
  corrected INT NOT NULL DEFAULT 0,
  daterealized BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE exerciseactivity (
  id BIGINT NOT NULL,
  tutorid BIGINT,
  sessionid BIGINT,
  activityname VARCHAR(255),
  exercisename VARCHAR(255),
  groupname VARCHAR(255),
  username VARCHAR(255),
  domainid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  assetid BIGINT NOT NULL DEFAULT 0,
  assettype INT NOT NULL DEFAULT 0,
  corrected INT NOT NULL DEFAULT 0,
  activityid BIGINT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE PreliminaryAnswer (
  id BIGINT NOT NULL,
  exerciseanswerid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  exerciseid BIGINT NOT NULL DEFAULT 0,
  activityid BIGINT NOT NULL DEFAULT 0,
  contentid BIGINT NOT NULL DEFAULT 0,
  contenttype INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  xmldata LONGTEXT,
  result TEXT,
  resulttype INT NOT NULL DEFAULT 0,
  daterealizedinmilli BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- scorm SCORM run-time values; key stored as keyscorm (ScormManagerEJB); the `key` column repeats it for
-- SqlHelperEJB.findBySQL, which builds ScormPk from the columns named after its fields
CREATE TABLE scorm (
  keyscorm VARCHAR(255) NOT NULL,
  userid BIGINT NOT NULL,
  scoid BIGINT NOT NULL,
  domainid BIGINT NOT NULL,
  value TEXT,
  `key` VARCHAR(255) AS (keyscorm) VIRTUAL,
  PRIMARY KEY (keyscorm,userid,scoid,domainid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session Sessions (training sessions; dates in ms)
CREATE TABLE sessions (
  sessionid BIGINT NOT NULL,
  name VARCHAR(255),
  description TEXT,
  startdate BIGINT NOT NULL DEFAULT 0,
  enddate BIGINT NOT NULL DEFAULT 0,
  firstloggeddate BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  timezone VARCHAR(255),
  pedagoobj TEXT,
  prerequisite TEXT,
  domainid BIGINT NOT NULL DEFAULT 0,
  model INT NOT NULL DEFAULT 0,
  trainingmanagerid BIGINT NOT NULL DEFAULT 0,
  objectstatus INT NOT NULL DEFAULT 0,
  PRIMARY KEY (sessionid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session Activities
CREATE TABLE activities (
  activityid BIGINT NOT NULL,
  name VARCHAR(255),
  description TEXT,
  pedagoobj TEXT,
  prerequisite TEXT,
  learningmode INT NOT NULL DEFAULT 0,
  forumid BIGINT NOT NULL DEFAULT 0,
  chatid BIGINT NOT NULL DEFAULT 0,
  carootid BIGINT NOT NULL DEFAULT 0,
  startdate BIGINT NOT NULL DEFAULT 0,
  enddate BIGINT NOT NULL DEFAULT 0,
  id BIGINT NOT NULL DEFAULT 0,
  type INT NOT NULL DEFAULT 0,
  place VARCHAR(255),
  contact BIGINT NOT NULL DEFAULT 0,
  sessionid BIGINT NOT NULL DEFAULT 0,
  `accessible` INT NOT NULL DEFAULT 0,
  timezone VARCHAR(255),
  domainid BIGINT NOT NULL DEFAULT 0,
  deadline INT NOT NULL DEFAULT 0,
  chatstartdate BIGINT NOT NULL DEFAULT 0,
  chatenddate BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (activityid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session UserSessions (a user, his role and his security rule in an activity of a session)
CREATE TABLE usersessions (
  usersessionid BIGINT NOT NULL,
  sessionid BIGINT NOT NULL DEFAULT 0,
  activityid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  userrole BIGINT NOT NULL DEFAULT 0,
  usertype INT NOT NULL DEFAULT 0,
  securityruleid BIGINT NOT NULL DEFAULT 0,
  status BIGINT NOT NULL DEFAULT 0,
  firstconnectiondate BIGINT NOT NULL DEFAULT 0,
  lastconnectiondate BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (usersessionid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session TraineesScore (TraineesscorePk: traineeid, traineetype, contentid, contenttype)
CREATE TABLE traineesscores (
  traineeid BIGINT NOT NULL DEFAULT 0,
  traineetype INT NOT NULL DEFAULT 0,
  contentid BIGINT NOT NULL DEFAULT 0,
  contenttype INT NOT NULL DEFAULT 0,
  score BIGINT NOT NULL DEFAULT 0,
  contentoptional INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (traineeid, traineetype, contentid, contenttype)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session TutorAlert (mailingstatus 1 sent, 2 to send, 3 blocked)
CREATE TABLE tutoralerts (
  tutoralertid BIGINT NOT NULL,
  tutorid BIGINT NOT NULL DEFAULT 0,
  traineeid BIGINT NOT NULL DEFAULT 0,
  mailingstatus INT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  sessionid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (tutoralertid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session TutorSession (a tutor and the trainees, groups, activities of a session he tutors)
CREATE TABLE tutorsessions (
  tutorsessionid BIGINT NOT NULL,
  tutorid BIGINT NOT NULL DEFAULT 0,
  sessionid BIGINT NOT NULL DEFAULT 0,
  activityid BIGINT NOT NULL DEFAULT 0,
  groupid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  datemodified BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (tutorsessionid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- session SessionLog
CREATE TABLE sessionlogs (
  sessionlogid BIGINT NOT NULL,
  sessionid BIGINT NOT NULL DEFAULT 0,
  roletype INT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (sessionlogid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- advice TutorAdvice
CREATE TABLE tutoradvices (
  id BIGINT NOT NULL,
  tutorid BIGINT NOT NULL DEFAULT 0,
  adviceid BIGINT NOT NULL DEFAULT 0,
  responseid BIGINT NOT NULL DEFAULT 0,
  userid BIGINT NOT NULL DEFAULT 0,
  groupid BIGINT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  deleteflag INT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  datemodified BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- advice UserAdvice
CREATE TABLE useradvices (
  id BIGINT NOT NULL,
  userid BIGINT NOT NULL DEFAULT 0,
  adviceid BIGINT NOT NULL DEFAULT 0,
  responseid BIGINT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  datemodified BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- advice AdviceResponse (type 1 advice, 2 answer)
CREATE TABLE advicesresponses (
  id BIGINT NOT NULL,
  title VARCHAR(255),
  content TEXT,
  type INT NOT NULL DEFAULT 0,
  sessionid BIGINT NOT NULL DEFAULT 0,
  datecreated BIGINT NOT NULL DEFAULT 0,
  datemodified BIGINT NOT NULL DEFAULT 0,
  createdby BIGINT NOT NULL DEFAULT 0,
  modifiedby BIGINT NOT NULL DEFAULT 0,
  domainid BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription: catalogue and subscriptions; subscriptionformData keeps the mixed case the code uses
-- subscription Cursus
CREATE TABLE cursus (
  cursusid BIGINT NOT NULL,
  cursusname VARCHAR(255),
  description TEXT,
  publish INT,
  moduleoption INT,
  domainid BIGINT,
  datecreated BIGINT,
  datemodified BIGINT,
  createdby BIGINT,
  modifiedby BIGINT,
  tarifid BIGINT,
  howtoid BIGINT,
  guideid BIGINT,
  nbmaxrequired INT,
  nbminrequired INT,
  nbfixedrequired INT,
  nbmaxoptional INT,
  nbminoptional INT,
  nbfixedoptional INT,
  startdate BIGINT,
  enddate BIGINT,
  PRIMARY KEY (cursusid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription CursusFormations
CREATE TABLE cursusformations (
  id BIGINT NOT NULL,
  domainid BIGINT,
  formationid BIGINT,
  objectid BIGINT,
  associationtype INT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription CursusModules
CREATE TABLE cursusmodules (
  id BIGINT NOT NULL,
  domainid BIGINT,
  compulsory INT,
  cursusid BIGINT,
  moduleid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription CursusPartners
CREATE TABLE cursuspartners (
  id BIGINT NOT NULL,
  domainid BIGINT,
  objectid BIGINT,
  associationtype INT,
  partnerid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription Form
CREATE TABLE form (
  formid BIGINT NOT NULL,
  formname VARCHAR(255),
  description TEXT,
  domainid BIGINT,
  type INT,
  PRIMARY KEY (formid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription FormDetails
CREATE TABLE formdetails (
  id BIGINT NOT NULL,
  subscriptionid BIGINT,
  fieldname VARCHAR(255),
  fieldvalue TEXT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription FormValidators
CREATE TABLE formvalidators (
  id BIGINT NOT NULL,
  domainid BIGINT,
  subscriptionid BIGINT,
  partnerid BIGINT,
  status INT NOT NULL DEFAULT 0,
  datecreatedinmilli BIGINT NOT NULL DEFAULT 0,
  datemodifiedinmilli BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription Formations
CREATE TABLE formations (
  formationid BIGINT NOT NULL,
  formationname VARCHAR(255),
  description TEXT,
  type INT,
  domainid BIGINT,
  recallid BIGINT,
  infoid BIGINT,
  datecreated BIGINT,
  datemodified BIGINT,
  createdby BIGINT,
  publish INT,
  PRIMARY KEY (formationid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription GroupSession
CREATE TABLE groupsession (
  id BIGINT NOT NULL,
  label VARCHAR(255),
  sessionid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription GroupUser
CREATE TABLE groupuser (
  id BIGINT NOT NULL,
  groupid BIGINT,
  userid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription ModuleAttributes
CREATE TABLE moduleattributes (
  id BIGINT NOT NULL,
  name VARCHAR(255),
  type INT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription ModulePool
CREATE TABLE modulepool (
  id BIGINT NOT NULL,
  poolid BIGINT,
  moduleid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription ModuleSession
CREATE TABLE modulesession (
  id BIGINT NOT NULL,
  moduleid BIGINT,
  sessionid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription Modules
CREATE TABLE modules (
  moduleid BIGINT NOT NULL,
  name VARCHAR(255),
  description TEXT,
  maxcandidates BIGINT,
  offered INT,
  datecreated BIGINT,
  datemodified BIGINT,
  createdby BIGINT,
  modifiedby BIGINT,
  domainid BIGINT,
  startdate BIGINT,
  enddate BIGINT,
  PRIMARY KEY (moduleid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription ModulesDetails
CREATE TABLE modulesdetails (
  id BIGINT NOT NULL,
  attributeid BIGINT,
  domainid BIGINT,
  moduleid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription Partners
CREATE TABLE partners (
  partnerid BIGINT NOT NULL,
  name VARCHAR(255),
  description TEXT,
  address VARCHAR(255),
  postalcode VARCHAR(255),
  city VARCHAR(255),
  country VARCHAR(255),
  email VARCHAR(255),
  telephone VARCHAR(255),
  datecreated BIGINT,
  datemodified BIGINT,
  createdby BIGINT,
  modifiedby BIGINT,
  domainid BIGINT,
  PRIMARY KEY (partnerid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription Pool
CREATE TABLE pool (
  id BIGINT NOT NULL,
  name VARCHAR(255),
  description TEXT,
  maxgroupuser INT NOT NULL DEFAULT 0,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription PoolSession
CREATE TABLE poolsession (
  id BIGINT NOT NULL,
  poolid BIGINT,
  sessionid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription ProcedureDates
CREATE TABLE proceduredates (
  id BIGINT NOT NULL,
  name VARCHAR(255),
  startdate BIGINT,
  enddate BIGINT,
  domainid BIGINT,
  procedureid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription Procedures
CREATE TABLE procedures (
  procedureid BIGINT NOT NULL,
  datecreated BIGINT,
  datemodified BIGINT,
  createdby BIGINT,
  modifiedby BIGINT,
  domainid BIGINT,
  type INT,
  associationtype INT,
  description TEXT,
  objectid BIGINT,
  formid BIGINT,
  docid BIGINT,
  validation INT,
  PRIMARY KEY (procedureid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription SubscriptionFormData
CREATE TABLE subscriptionformData (
  subscriptionid BIGINT NOT NULL,
  formid BIGINT,
  datecreated BIGINT,
  datemodified BIGINT,
  domainid BIGINT,
  procedureid BIGINT,
  periodid BIGINT,
  status INT,
  platformuserid BIGINT,
  pwd VARCHAR(255),
  PRIMARY KEY (subscriptionid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription SubscriptionModule
CREATE TABLE subscriptionmodule (
  id BIGINT NOT NULL,
  subscriptionid BIGINT,
  moduleid BIGINT,
  compulsory INT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription SubscriptionSession
CREATE TABLE subscriptionsession (
  id BIGINT NOT NULL,
  subscriptionmoduleid BIGINT,
  sessionid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription SubscriptionUser
CREATE TABLE subscriptionuser (
  userid BIGINT NOT NULL,
  patronymicname VARCHAR(255),
  maritalname VARCHAR(255),
  name VARCHAR(255),
  dateofbirth BIGINT,
  placeofbirth VARCHAR(255),
  actualaddress TEXT,
  postalcode VARCHAR(255),
  city VARCHAR(255),
  country VARCHAR(255),
  fax VARCHAR(255),
  email VARCHAR(255),
  domainid BIGINT,
  platformuserid BIGINT,
  pwd VARCHAR(255),
  PRIMARY KEY (userid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- subscription UserPartner
CREATE TABLE userpartner (
  id BIGINT NOT NULL,
  partnerid BIGINT,
  userid BIGINT,
  domainid BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- cart UserCart (UserCartPk: login, objectid)
CREATE TABLE usercart (
  login VARCHAR(100) NOT NULL,
  objectid BIGINT NOT NULL,
  label VARCHAR(255),
  `position` INT,
  PRIMARY KEY (login, objectid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
