/*
 * Describes the Verification entity to ObjectBox: its names, entity id, property descriptors, id
 * getter, cursor factory and three to-one relation descriptors. VerificationCursor reads column
 * ids from the Property fields and gets created through __CURSOR_FACTORY. Verification binds its
 * ToOne holders to the RelationInfo fields at the bottom, and queries use the Property fields to
 * name columns.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.VerificationTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

import app.chat.enums.AccountType;

/**
 * Properties for entity "Verification". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Verification_ implements EntityInfo<Verification> {
    public static final Class<Verification> __ENTITY_CLASS = Verification.class;
    
    public static final String __DB_NAME = "Verification";
    
    /** Id for "Verification". */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "Verification";

    public static final CursorFactory<Verification> __CURSOR_FACTORY = new VerificationCursor.Factory();

    /**
     * VerificationCursor.getId delegates here, which in turn just reads Verification.getId.
     */
    public static final VerificationIdGetter __ID_GETTER = new VerificationIdGetter();
    
    public final static class VerificationIdGetter implements IdGetter<Verification> {
        @Override
        public long getId(Verification object) {
            return object.getId();
        }
    }
    
    /**
     * Must be declared before the Property and RelationInfo fields, because static fields
     * initialise in textual order and those fields pass this instance. Declared later, they would
     * receive null.
     */
    public final static Verification_ __INSTANCE = new Verification_();

    /**
     * The second argument is the position in __ALL_PROPERTIES (0 to 5). The third is the property
     * id that VerificationCursor reads as .id. These need not match: providerDataId has position 3
     * but id 9.
     */
    public final static Property<Verification> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    
    /**
     * Declared as a String column plus VerificationTypeConverter and AccountType, so the database
     * keeps the string while the entity field stays the enum.
     */
    public final static Property<Verification> verificationType = new Property<>(__INSTANCE, 1, 2, String.class, "verificationType", false, "verificationType", VerificationTypeConverter.class, AccountType.class);
    
    public final static Property<Verification> verificationDate = new Property<>(__INSTANCE, 2, 3, Date.class, "verificationDate");
    
    public final static Property<Verification> providerDataId = new Property<>(__INSTANCE, 3, 9, long.class, "providerDataId", true);
    
    public final static Property<Verification> userDataId = new Property<>(__INSTANCE, 4, 7, long.class, "userDataId", true);
    
    public final static Property<Verification> companyDataId = new Property<>(__INSTANCE, 5, 8, long.class, "companyDataId", true);
    
    /**
     * Array order follows the position argument of each Property, from id at 0 through
     * companyDataId at 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Verification>[] __ALL_PROPERTIES =
            new Property[]{
                    id,
                    verificationType,
                    verificationDate,
                    providerDataId,
                    userDataId,
                    companyDataId
            };
    
    public final static Property<Verification> __ID_PROPERTY = id;

    @Override
    public Property<Verification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<Verification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Verification> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Verification> getIdGetter() {
        return __ID_GETTER;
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

    @Override
    public Class<Verification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Links Verification to IdentityProvider through the providerDataId column. The getter hands
     * the library the entity's current holder, including one swapped in by setProviderData.
     */
    public final static RelationInfo<Verification, IdentityProvider> providerData = new RelationInfo<>(__INSTANCE, IdentityProvider_.__INSTANCE,
            providerDataId, new ToOneGetter<Verification>() {
        @Override
        public ToOne<IdentityProvider> getToOne(Verification entity) {
            return entity.getProviderData();
        }
    });
    
    public final static RelationInfo<Verification, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE,
            userDataId, new ToOneGetter<Verification>() {
        @Override
        public ToOne<UserInfo> getToOne(Verification entity) {
            return entity.getUserData();
        }
    });
    
    public final static RelationInfo<Verification, Company> companyData = new RelationInfo<>(__INSTANCE,
            Company_.__INSTANCE, companyDataId,
            new ToOneGetter<Verification>() {
        @Override
        public ToOne<Company> getToOne(Verification entity) {
            return entity.getCompanyData();
        }
    });
}
