/*
 * Describes the Company entity to ObjectBox: its names, entity id 13, three properties, the id
 * getter and the CompanyCursor factory. CompanyCursor reads the companyId and companyName ids from
 * here when it writes a row, and the store creates that cursor through __CURSOR_FACTORY.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Property metadata of the entity {@link Company}.
 */
public final class Company_ implements EntityInfo<Company> {

    @SuppressWarnings("all")
    public static final Class<Company> __ENTITY_CLASS = Company.class;

    public static final String __DB_NAME = "Company";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "Company";

    public static final CursorFactory<Company> __CURSOR_FACTORY = new CompanyCursor.Factory();

    public static final CompanyIdGetter __ID_GETTER = new CompanyIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors during static
     * initialization. Declared later, it would reach them as null.
     */
    public static final Company_ __INSTANCE = new Company_();

    /**
     * In each Property, the second number is the index in __ALL_PROPERTIES. The third is the id that
     * CompanyCursor reads through .id.
     */
    public static final Property<Company> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Company> companyId = new Property<>(__INSTANCE, 1, 2, String.class, "companyId");

    /**
     * companyName is kept as a String column but goes through EncryptionConverter on write and
     * read, while companyId beside it is stored as given.
     */
    public static final Property<Company> companyName = new Property<>(__INSTANCE, 2, 3, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);

    /**
     * Order here has to agree with the index numbers above, 0 to 2, and getAllProperties returns
     * this very array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Company>[] __ALL_PROPERTIES = new Property[]{
            id,
            companyId,
            companyName
    };

    public static final Property<Company> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<Company>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Company> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Company> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<Company> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<Company> getIdProperty() {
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
     * Used by CompanyCursor.getId. A Company whose id is still 0 has not been put yet.
     */
    public static final class CompanyIdGetter implements IdGetter<Company> {
        @Override
        public long getId(Company object) {
            return object.getId();
        }
    }

}
