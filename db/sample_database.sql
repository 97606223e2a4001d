-- The bundled sample database, made from this file with
--   rm -f src/main/assets/american_english_3000_word_picture.sqlite
--   sqlite3 src/main/assets/american_english_3000_word_picture.sqlite < db/sample_database.sql
-- The tables that DatabaseHelper creates, in the same form, and the dictionary tables it reads.
PRAGMA page_size = 512;
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE oauth2_access_token(id INTEGER PRIMARY KEY AUTOINCREMENT,expires TEXT,code TEXT,created TEXT);
CREATE TABLE favourite_es(id INTEGER PRIMARY KEY AUTOINCREMENT,word_id INTEGER);
CREATE TABLE favourite_se(id INTEGER PRIMARY KEY AUTOINCREMENT,word_id INTEGER);
CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT,word_id INTEGER);
CREATE TABLE recent_es(id INTEGER PRIMARY KEY AUTOINCREMENT,word_id INTEGER);
CREATE TABLE recent_se(id INTEGER PRIMARY KEY AUTOINCREMENT,word_id INTEGER);
CREATE TABLE ads(id INTEGER PRIMARY KEY AUTOINCREMENT,open_app INTEGER,open_video INTEGER,open_banner_footer INTEGER, app_open_ads INTEGER);
CREATE TABLE record(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,path TEXT,duration TEXT, status INTEGER, created TEXT );
CREATE TABLE hits(id INTEGER PRIMARY KEY AUTOINCREMENT,video INTEGER,post INTEGER );
CREATE TABLE word(id INTEGER PRIMARY KEY, word TEXT, spelling TEXT, mp3 TEXT, type TEXT, entries TEXT, status INTEGER, content TEXT);
CREATE TABLE english(id INTEGER PRIMARY KEY, word TEXT, cna TEXT, mps TEXT, destination TEXT, synonym TEXT, more TEXT, status INTEGER);
CREATE TABLE thai(id INTEGER PRIMARY KEY, word TEXT, cna TEXT, mps TEXT, destination TEXT, synonym TEXT, more TEXT, status INTEGER);
INSERT INTO word VALUES (1, 'apple', 'ˈæpəl', 'apple.mp3', 'noun', 'apple', 1, '<div class="entry"><h2>apple</h2><img src="apple.png" /><p>A round fruit with red or green skin and white flesh.</p><p class="example">She eats an apple every day.</p></div>');
INSERT INTO word VALUES (2, 'ball', 'bɔl', 'ball.mp3', 'noun', 'ball', 1, '<div class="entry"><h2>ball</h2><img src="ball.png" /><p>A round object that you throw, kick or hit in a game.</p><p class="example">The children kick the ball in the park.</p></div>');
INSERT INTO word VALUES (3, 'bird', 'bɝd', 'bird.mp3', 'noun', 'bird', 1, '<div class="entry"><h2>bird</h2><img src="bird.png" /><p>An animal with feathers and wings that can usually fly.</p><p class="example">A bird is singing in the tree.</p></div>');
INSERT INTO word VALUES (4, 'book', 'bʊk', 'book.mp3', 'noun', 'book', 1, '<div class="entry"><h2>book</h2><img src="book.png" /><p>A set of printed pages fastened together inside a cover.</p><p class="example">I am reading a book about the sea.</p></div>');
INSERT INTO word VALUES (5, 'cake', 'keɪk', 'cake.mp3', 'noun', 'cake', 1, '<div class="entry"><h2>cake</h2><img src="cake.png" /><p>A sweet food made from flour, eggs, sugar and butter, baked in an oven.</p><p class="example">We made a cake for his birthday.</p></div>');
INSERT INTO word VALUES (6, 'car', 'kɑr', 'car.mp3', 'noun', 'car', 1, '<div class="entry"><h2>car</h2><img src="car.png" /><p>A road vehicle with an engine and four wheels that carries a few people.</p><p class="example">My father drives his car to work.</p></div>');
INSERT INTO word VALUES (7, 'cat', 'kæt', 'cat.mp3', 'noun', 'cat', 1, '<div class="entry"><h2>cat</h2><img src="cat.png" /><p>A small animal with soft fur that people keep as a pet.</p><p class="example">The cat is sleeping on the sofa.</p></div>');
INSERT INTO word VALUES (8, 'dog', 'dɔɡ', 'dog.mp3', 'noun', 'dog', 1, '<div class="entry"><h2>dog</h2><img src="dog.png" /><p>An animal with four legs and a tail that people keep as a pet or to guard buildings.</p><p class="example">The dog barks at the postman.</p></div>');
INSERT INTO english VALUES (1, 'apple', 'ˈæpəl', 'apple.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (2, 'ball', 'bɔl', 'ball.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (3, 'bird', 'bɝd', 'bird.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (4, 'book', 'bʊk', 'book.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (5, 'cake', 'keɪk', 'cake.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (6, 'car', 'kɑr', 'car.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (7, 'cat', 'kæt', 'cat.mp3', 'noun', '', '', 1);
INSERT INTO english VALUES (8, 'dog', 'dɔɡ', 'dog.mp3', 'noun', '', '', 1);
INSERT INTO thai VALUES (1, 'แอปเปิล', 'ˈæpəl', 'apple.mp3', 'คำนาม', 'apple', '', 1);
INSERT INTO thai VALUES (2, 'ลูกบอล', 'bɔl', 'ball.mp3', 'คำนาม', 'ball', '', 1);
INSERT INTO thai VALUES (3, 'นก', 'bɝd', 'bird.mp3', 'คำนาม', 'bird', '', 1);
INSERT INTO thai VALUES (4, 'หนังสือ', 'bʊk', 'book.mp3', 'คำนาม', 'book', '', 1);
INSERT INTO thai VALUES (5, 'เค้ก', 'keɪk', 'cake.mp3', 'คำนาม', 'cake', '', 1);
INSERT INTO thai VALUES (6, 'รถยนต์', 'kɑr', 'car.mp3', 'คำนาม', 'car', '', 1);
INSERT INTO thai VALUES (7, 'แมว', 'kæt', 'cat.mp3', 'คำนาม', 'cat', '', 1);
INSERT INTO thai VALUES (8, 'สุนัข', 'dɔɡ', 'dog.mp3', 'คำนาม', 'dog', '', 1);
