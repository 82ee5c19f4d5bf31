package com.lanbevio.comic.mvvm.model.bean

// The home screen's beans that no code of this app reads into.

class AD

class Category

class ComicUpdate

class LeaderboardBean

class LogoutRetain

class Page

class Recommend
