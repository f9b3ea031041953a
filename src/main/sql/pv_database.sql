-- The game's bundled database: DatabaseHelper.importDatabase copies it from the assets.
-- The build turns this file into assets/pv_database with the sqlite3 CLI.
-- A phrase's text holds -v- for its verb and -p- for its preposition; Engine fills one and hides
-- the other. pos is the screen slot (tv_word_0 .. tv_word_20) where a word is shown.
CREATE TABLE "prepositions" ("id" INTEGER PRIMARY KEY, "preposition" TEXT NOT NULL, "weight" INTEGER NOT NULL DEFAULT 1, "pos" INTEGER NOT NULL);
CREATE TABLE "phrases" ("id" INTEGER PRIMARY KEY, "text" TEXT NOT NULL, "id_prep" INTEGER NOT NULL REFERENCES "prepositions" ("id"), "meaning" TEXT NOT NULL, "level" INTEGER NOT NULL, "weight" INTEGER NOT NULL DEFAULT 1, "errors" INTEGER NOT NULL DEFAULT 0);
CREATE TABLE "visible_prepositions" ("id_phrase" INTEGER NOT NULL REFERENCES "phrases" ("id"), "id_preposition" INTEGER NOT NULL REFERENCES "prepositions" ("id"));
CREATE TABLE "visible_verbs" ("id_phrase" INTEGER NOT NULL REFERENCES "phrases" ("id"), "verb" TEXT NOT NULL, "pos" INTEGER NOT NULL, "answer" INTEGER NOT NULL DEFAULT 0);
CREATE TABLE "scores" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "id_user" INTEGER NOT NULL, "points" REAL NOT NULL, "level" INTEGER NOT NULL);
-- users and used_phrases as SQLQueries.createSupportTables defines them.
CREATE TABLE "users" ("id" INTEGER NOT NULL PRIMARY KEY ASC ON CONFLICT ROLLBACK AUTOINCREMENT,"name" TEXT NOT NULL UNIQUE,"level" INTEGER NOT NULL,"right_count" INTEGER NOT NULL DEFAULT 0,"wrown_count" INTEGER NOT NULL DEFAULT 0,"upgrade_count" INTEGER DEFAULT 0 NOT NULL,"total_right" INTEGER,"total_fails" INTEGER);
CREATE TABLE "used_phrases" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "idphrase" INTEGER, "iduser" INTEGER, CONSTRAINT "fk_idp_idu" FOREIGN KEY ("idphrase") REFERENCES "phrases" ("id"), CONSTRAINT "fk_idu_idu" FOREIGN KEY ("iduser") REFERENCES "users" ("id"));

-- One row a preposition, each in a slot of its own.
INSERT INTO "prepositions" ("id", "preposition", "pos") VALUES
(1, 'up', 0),
(2, 'down', 2),
(3, 'out', 4),
(4, 'off', 6),
(5, 'on', 8),
(6, 'in', 10),
(7, 'over', 12),
(8, 'into', 14),
(9, 'after', 16),
(10, 'away', 18);
INSERT INTO "phrases" ("id", "level", "id_prep", "text", "meaning") VALUES
(1, 1, 1, 'I -v- -p- new words in the dictionary.', 'look up: to search for a word or a fact in a book or online.'),
(2, 1, 1, 'Don''t -v- -p- now, keep trying!', 'give up: to stop trying.'),
(3, 1, 1, 'I -v- -p- at seven every morning.', 'wake up: to stop sleeping.'),
(4, 1, 4, 'Please -v- -p- the lights when you leave.', 'turn off: to stop a light or a machine working.'),
(5, 1, 5, 'It is cold, -v- -p- your coat.', 'put on: to dress yourself in clothes.'),
(6, 2, 3, 'We need to -v- -p- what happened.', 'find out: to discover a fact.'),
(7, 2, 4, 'The plane will -v- -p- in ten minutes.', 'take off: (of a plane) to leave the ground.'),
(8, 2, 2, 'My old car may -v- -p- on the road.', 'break down: (of a machine) to stop working.'),
(9, 2, 7, 'It took her weeks to -v- -p- the flu.', 'get over: to recover from an illness or a bad time.'),
(10, 2, 5, 'Please -v- -p- with your work.', 'carry on: to continue doing something.'),
(11, 3, 9, 'I -v- -p- my grandmother, we have the same eyes.', 'take after: to look or behave like an older relative.'),
(12, 3, 3, 'We have -v- -p- of milk, please buy some.', 'run out of: to have none of something left.'),
(13, 3, 4, 'They had to -v- -p- the meeting until Friday.', 'put off: to move an event to a later time.'),
(14, 3, 1, 'The doctor told him to -v- -p- smoking.', 'give up: to stop doing a habit.'),
(15, 3, 9, 'Can you -v- -p- my cat while I am away?', 'look after: to take care of someone.'),
(16, 4, 8, 'The police will -v- -p- the robbery.', 'look into: to examine the facts about something.'),
(17, 4, 1, 'I can''t -v- -p- with his rudeness any more.', 'put up with: to accept something bad without complaining.'),
(18, 4, 8, 'She -v- -p- an old friend at the station.', 'run into: to meet someone by chance.'),
(19, 4, 3, 'We must -v- -p- a plan before Monday.', 'work out: to find an answer or a plan by thinking.'),
(20, 4, 4, 'The fire alarm -v- -p- in the middle of the night.', 'go off: (of an alarm) to start ringing.');
-- The phrase's own preposition first, then the wrong ones.
INSERT INTO "visible_prepositions" ("id_phrase", "id_preposition") VALUES
(1, 1), (1, 2), (1, 3), (1, 4),
(2, 1), (2, 5), (2, 4), (2, 2),
(3, 1), (3, 2), (3, 6), (3, 3),
(4, 4), (4, 7), (4, 8), (4, 9),
(5, 5), (5, 4), (5, 1), (5, 3),
(6, 3), (6, 7), (6, 4), (6, 5),
(7, 4), (7, 5), (7, 7), (7, 2),
(8, 2), (8, 8), (8, 9), (8, 7),
(9, 7), (9, 4), (9, 1), (9, 6),
(10, 5), (10, 4), (10, 2), (10, 7),
(11, 9), (11, 7), (11, 1), (11, 8),
(12, 3), (12, 7), (12, 4), (12, 1),
(13, 4), (13, 7), (13, 1), (13, 6),
(14, 1), (14, 4), (14, 2), (14, 6),
(15, 9), (15, 1), (15, 3), (15, 2),
(16, 8), (16, 1), (16, 9), (16, 4),
(17, 1), (17, 5), (17, 6), (17, 4),
(18, 8), (18, 1), (18, 4), (18, 10),
(19, 3), (19, 4), (19, 8), (19, 9),
(20, 4), (20, 1), (20, 3), (20, 9);
-- answer = 1 marks the phrase's own verb; the slots differ within a phrase.
INSERT INTO "visible_verbs" ("id_phrase", "verb", "pos", "answer") VALUES
(1, 'look', 3, 1), (1, 'take', 8, 0), (1, 'give', 13, 0), (1, 'put', 18, 0),
(2, 'give', 6, 1), (2, 'look', 11, 0), (2, 'take', 16, 0), (2, 'put', 0, 0),
(3, 'wake', 9, 1), (3, 'look', 14, 0), (3, 'turn', 19, 0), (3, 'give', 3, 0),
(4, 'turn', 12, 1), (4, 'give', 17, 0), (4, 'look', 1, 0), (4, 'wake', 6, 0),
(5, 'put', 15, 1), (5, 'take', 20, 0), (5, 'give', 4, 0), (5, 'get', 9, 0),
(6, 'find', 18, 1), (6, 'give', 2, 0), (6, 'put', 7, 0), (6, 'take', 12, 0),
(7, 'take', 0, 1), (7, 'give', 5, 0), (7, 'put', 10, 0), (7, 'look', 15, 0),
(8, 'break', 3, 1), (8, 'look', 8, 0), (8, 'give', 13, 0), (8, 'wake', 18, 0),
(9, 'get', 6, 1), (9, 'look', 11, 0), (9, 'give', 16, 0), (9, 'put', 0, 0),
(10, 'carry', 9, 1), (10, 'take', 14, 0), (10, 'bring', 19, 0), (10, 'turn', 3, 0),
(11, 'take', 12, 1), (11, 'give', 17, 0), (11, 'put', 1, 0), (11, 'break', 6, 0),
(12, 'run', 15, 1), (12, 'give', 20, 0), (12, 'take', 4, 0), (12, 'look', 9, 0),
(13, 'put', 18, 1), (13, 'take', 2, 0), (13, 'give', 7, 0), (13, 'turn', 12, 0),
(14, 'give', 0, 1), (14, 'look', 5, 0), (14, 'wake', 10, 0), (14, 'turn', 15, 0),
(15, 'look', 3, 1), (15, 'take', 8, 0), (15, 'run', 13, 0), (15, 'give', 18, 0),
(16, 'look', 6, 1), (16, 'take', 11, 0), (16, 'give', 16, 0), (16, 'put', 0, 0),
(17, 'put', 9, 1), (17, 'give', 14, 0), (17, 'take', 19, 0), (17, 'look', 3, 0),
(18, 'ran', 12, 1), (18, 'took', 17, 0), (18, 'gave', 1, 0), (18, 'put', 6, 0),
(19, 'work', 15, 1), (19, 'give', 20, 0), (19, 'wake', 4, 0), (19, 'turn', 9, 0),
(20, 'went', 18, 1), (20, 'took', 2, 0), (20, 'gave', 7, 0), (20, 'put', 12, 0);
