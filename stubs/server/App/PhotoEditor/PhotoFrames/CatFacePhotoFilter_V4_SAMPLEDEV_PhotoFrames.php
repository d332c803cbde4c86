[
  {"folder": "Cat", "totalImage": 3, "name": "Cat", "icon": "cat.png"},
  {"folder": "Flower", "totalImage": 2, "name": "Flower", "icon": "flower.png"}
]
