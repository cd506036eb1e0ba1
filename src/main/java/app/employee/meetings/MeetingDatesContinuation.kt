package app.employee.meetings
