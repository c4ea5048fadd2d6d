<h3>Cao thủ trong ngày</h3><ol><li>minh 1,250,000</li><li>lan 980,000</li><li>hoa 455,000</li></ol>
