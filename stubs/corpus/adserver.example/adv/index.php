<?xml version="1.0" encoding="utf-8"?>
<html xmlns="http://www.w3.org/1999/xhtml">
<head>
<title>Реклама</title>
</head>
<body>
<p><a href="http://okna-moskva.example/">Пластиковые окна в Москве</a> — замер бесплатно.</p>
<p><a href="http://jobs.example/">Работа и вакансии</a> — свежие вакансии каждый день.</p>
</body>
</html>
