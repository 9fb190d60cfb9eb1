-- Tables of the Horde / IMP / Turba webmail that 021 WebmailIMP writes (DataSource java:/webmailDS, a second
-- database). Only the columns the interceptor uses. Each statement ends with ; at the end of a line.

CREATE TABLE turba_objects (
  object_id VARCHAR(255) NOT NULL,
  owner_id VARCHAR(255) NOT NULL,
  object_type VARCHAR(255) NOT NULL DEFAULT 'Object',
  object_members TEXT,
  object_name VARCHAR(255),
  object_alias VARCHAR(32),
  object_email VARCHAR(255),
  PRIMARY KEY (object_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE horde_users (
  user_uid VARCHAR(255) NOT NULL,
  user_pass VARCHAR(255) NOT NULL,
  PRIMARY KEY (user_uid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE horde_prefs (
  pref_uid VARCHAR(255) NOT NULL,
  pref_scope VARCHAR(16) NOT NULL DEFAULT '',
  pref_name VARCHAR(32) NOT NULL,
  pref_value TEXT,
  PRIMARY KEY (pref_uid, pref_scope, pref_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
