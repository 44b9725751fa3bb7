/*
 * Hands repositories to the screens. Each provide method builds a new repository on every call, so
 * two screens that ask for the same kind get separate instances and share no state through this
 * class.
 */
package com.belnetec.yinkai.base;

import android.content.Context;

import com.belnetec.yinkai.data.source.ForumRepository;
import com.belnetec.yinkai.data.source.IndexRepository;
import com.belnetec.yinkai.data.source.PersonalRepository;
import com.belnetec.yinkai.data.source.QiNiuRepository;
import com.belnetec.yinkai.data.source.UserRepository;

/**
 * The repositories the screens hand to their presenters.
 */
public class Injection {

    public static UserRepository provideUserRepository(Context context) {
        return new UserRepository();
    }

    public static PersonalRepository providePersonalRepository(Context context) {
        return new PersonalRepository();
    }

    public static QiNiuRepository provideQiNiuRepository(Context context) {
        return new QiNiuRepository();
    }

    public static ForumRepository provideForumRepository(Context context) {
        return new ForumRepository();
    }

    public static IndexRepository provideIndexRepository(Context context) {
        return new IndexRepository();
    }
}
