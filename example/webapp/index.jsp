<%@ page contentType="text/html; charset=UTF-8" %>
<% String name = request.getParameter("name"); %>
<html>
<head><title>Admin</title><link rel="stylesheet" href="admin.css"></head>
<body><p>Hello <%= name == null ? "admin" : name %>, 6 x 7 = <%= 6 * 7 %></p></body>
</html>
