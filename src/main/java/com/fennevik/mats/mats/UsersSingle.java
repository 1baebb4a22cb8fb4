package com.fennevik.mats.mats;

// The type of the profile screens' unused usersSingle/singleUser fields.
public class UsersSingle {
}
