-- Tables read by kaylee/db/DbModel, columns are the model classes' @TableField names.
CREATE TABLE IF NOT EXISTS pregnancy (
  id INTEGER PRIMARY KEY,
  how,
  doctor_type,
  doctor_name,
  time_modified,
  time_created,
  status,
  last_cycle,
  last_period,
  period_again,
  ever_miscarriage,
  prior_losses,
  due_date,
  weight,
  baby_name,
  baby_gender,
  born_date,
  child_number,
  csection,
  medical_termination,
  birth_weight,
  birth_length,
  complications,
  meconium,
  apgar,
  anesthesia,
  failure_to_progress,
  breech_position,
  fetal_distress,
  cord_around_neck,
  breast_feed,
  pregnancy_number,
  miscarriage_reasons,
  miscarriage_date,
  miscarriage_week,
  miscarriage_complications
);
-- Pregnancies recorded on this device before the server assigned them an id.
CREATE TABLE IF NOT EXISTS pregnancy_client (
  id INTEGER PRIMARY KEY,
  how,
  doctor_type,
  doctor_name,
  time_modified,
  time_created,
  status,
  last_cycle,
  last_period,
  due_date,
  weight,
  baby_name,
  baby_gender,
  born_date,
  ever_miscarriage,
  miscarriage_date,
  breast_feed,
  child_number
);
CREATE TABLE IF NOT EXISTS daily_data (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  date TEXT NOT NULL,
  data_key TEXT NOT NULL,
  val_int INTEGER DEFAULT 0,
  val_float REAL DEFAULT 0,
  val_str TEXT,
  data_source TEXT,
  time_modified INTEGER DEFAULT 0,
  UNIQUE (date, data_key)
);
CREATE TABLE IF NOT EXISTS breastfeed (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  uuid TEXT UNIQUE,
  date TEXT,
  start_time INTEGER DEFAULT 0,
  duration INTEGER DEFAULT 0,
  amount REAL DEFAULT 0,
  type INTEGER DEFAULT 0,
  side INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS note (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  uuid TEXT UNIQUE,
  content TEXT,
  date INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS notification (
  id INTEGER PRIMARY KEY,
  type INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  action_context TEXT,
  title TEXT,
  text TEXT,
  thumbnail TEXT,
  android_link TEXT,
  button TEXT,
  unread INTEGER DEFAULT 1,
  hidden INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS log (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  data TEXT,
  removed INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS reminder (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  is_appt INTEGER DEFAULT 0,
  uuid TEXT UNIQUE,
  note TEXT,
  title TEXT,
  "on" INTEGER DEFAULT 0,
  frequency INTEGER DEFAULT 0,
  repeat INTEGER DEFAULT 0,
  start_date INTEGER DEFAULT 0,
  alert INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS photo (
  id INTEGER PRIMARY KEY,
  date INTEGER DEFAULT 0,
  caption TEXT,
  url TEXT,
  user_id INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS task (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  task_id INTEGER,
  date TEXT,
  completed INTEGER DEFAULT 0,
  liked INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS insight (
  id INTEGER PRIMARY KEY,
  category TEXT,
  date TEXT,
  time_created INTEGER DEFAULT 0,
  title TEXT,
  body TEXT,
  html_body TEXT,
  html_body_height INTEGER DEFAULT 0,
  link TEXT,
  source TEXT,
  grouped_by TEXT,
  liked INTEGER DEFAULT 0,
  like_count INTEGER DEFAULT 0,
  share_count INTEGER DEFAULT 0,
  item TEXT,
  type INTEGER DEFAULT 0,
  is_premium INTEGER DEFAULT 0,
  page_url TEXT,
  lock_time INTEGER DEFAULT 0,
  lock_image_url TEXT
);
CREATE TABLE IF NOT EXISTS checklist (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  uuid TEXT UNIQUE,
  name TEXT,
  pinned INTEGER DEFAULT 0,
  section INTEGER DEFAULT 0,
  type INTEGER DEFAULT 0,
  checked INTEGER DEFAULT 0,
  user_edited INTEGER DEFAULT 0,
  due_time INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS timer_record (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  uuid TEXT UNIQUE,
  start_time INTEGER DEFAULT 0,
  duration INTEGER DEFAULT 0,
  count INTEGER DEFAULT 0,
  type INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS article3 (
  id INTEGER PRIMARY KEY,
  day INTEGER DEFAULT 0,
  external_id TEXT,
  intro TEXT,
  postpartum INTEGER DEFAULT 0,
  source TEXT,
  thumbnail TEXT,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_approved INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0,
  title TEXT,
  trimester INTEGER DEFAULT 0,
  type INTEGER DEFAULT 0,
  url TEXT,
  week INTEGER DEFAULT 0,
  user_id INTEGER DEFAULT 0,
  category TEXT,
  view_count INTEGER DEFAULT 0,
  premium INTEGER DEFAULT 0,
  comment_count INTEGER DEFAULT 0,
  topic_id INTEGER DEFAULT 0,
  alc TEXT
);
