<h3>Dũng sĩ</h3><ol><li>minh 12 trận thắng</li><li>lan 9 trận thắng</li></ol>
