{"data": {"advertisement": {"name": "Video Maker", "packageName": "com.editorchoice.videomakerfree", "icon": "icon.png", "banner": "banner.png"}}}
