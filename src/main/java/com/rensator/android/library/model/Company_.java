package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import p1.d_2;
import p1.i_2;

import r1.a_2;
import r1.b_2;

/**
 * Property metadata of the entity {@link Company}.
 */
public final class Company_ implements d_2<Company> {

    @SuppressWarnings("all")
    public static final Class<Company> __ENTITY_CLASS = Company.class;

    public static final String __DB_NAME = "Company";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "Company";

    public static final a_2<Company> __CURSOR_FACTORY = new CompanyCursor.Factory();

    public static final CompanyIdGetter __ID_GETTER = new CompanyIdGetter();

    public static final Company_ __INSTANCE = new Company_();

    /**
     * In each i_2, the second number is the index in __ALL_PROPERTIES. The third is the id that
     * CompanyCursor reads through .c.
     */
    public static final i_2<Company> id = new i_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final i_2<Company> companyId = new i_2<>(__INSTANCE, 1, 2, String.class, "companyId");

    /**
     * Held as a String column through EncryptionConverter, matching the converter in
     * CompanyCursor.
     */
    public static final i_2<Company> companyName = new i_2<>(__INSTANCE, 2, 3, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);

    /**
     * Order follows the index arguments 0 to 2. A new property belongs here too.
     */
    @SuppressWarnings("unchecked")
    public static final i_2<Company>[] __ALL_PROPERTIES = new i_2[]{
            id,
            companyId,
            companyName
    };

    public static final i_2<Company> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public i_2<Company>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public a_2<Company> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Company> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public b_2<Company> getIdGetter() {
        return __ID_GETTER;
    }

    public i_2<Company> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the plain field value, which matches Company.getId().
     */
    public static final class CompanyIdGetter implements b_2<Company> {
        @Override
        public long getId(Company object) {
            return object.getId();
        }
    }

}
