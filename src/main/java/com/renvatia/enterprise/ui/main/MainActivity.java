package com.renvatia.enterprise.ui.main;
public class MainActivity extends com.renvatia.enterprise.ui.base.BaseActivity {}
