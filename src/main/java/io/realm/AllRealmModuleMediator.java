/*
 * Routes the Realm operations overridden here to the static helpers of the proxy class for each of
 * eleven fixed model classes, choosing the helper by the model's Class object. Each dispatch
 * method finds the model class, either from an argument or from the object being written, then
 * walks an if/else chain in the same order as MODEL_CLASSES and calls that model's proxy; a class
 * that matches no branch ends in the exception returned by getMissingProxyClassException. Schema
 * setup goes through getExpectedObjectSchemaInfoMap and createColumnInfo. Object creation goes
 * through newInstance, which fills a per-thread context before building the proxy and clears it
 * afterwards. Writes go through copyOrUpdate, insert and insertOrUpdate, each with a cache map
 * owned by that call or by its caller. The only shared state is the unmodifiable MODEL_CLASSES
 * set.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Annotated as a Realm module and extending RealmProxyMediator, so callers reach the eleven model
 * proxies only through the overrides below. Every override repeats the same eleven-branch chain.
 * To add or remove a model, change the set, the schema map and every chain together. A model left
 * out of one chain fails only in that method, with the missing-proxy exception.
 */
@RealmModule
class AllRealmModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of the eleven supported model classes, built once when the class is loaded.
     * getModelClasses returns this same instance, and it is wrapped as unmodifiable, so an add or
     * remove by any caller throws UnsupportedOperationException instead of changing what the
     * mediator reports.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 11 matches the eleven add calls below. HashSet keeps no
        // iteration order, so the order written here is not the order a caller sees when iterating
        // the set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(11);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class);
        modelClasses.add(com.na517.publiccomponent.model.HistoryCity.class);
        modelClasses.add(com.na517.publiccomponent.model.MiddleWareCity.class);
        modelClasses.add(com.na517.publiccomponent.model.RepateBookTicketParam.class);
        modelClasses.add(com.na517.publiccomponent.db.impl.FileConfigBean.class);
        modelClasses.add(com.na517.publiccomponent.country.model.CountryInfoModel.class);
        // The set is wrapped only after all eleven adds, so the static field is assigned exactly
        // once with the complete contents and cannot be changed afterwards.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the expected schema
     * description returned by its proxy's static getExpectedObjectSchemaInfo. Because the map
     * object is new each time, a caller may add or remove entries without affecting later calls.
     * Its keys must stay the same eleven classes as MODEL_CLASSES: a model missing here has no
     * expected schema entry, even if every dispatch chain handles it.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A requested capacity of 11 is rounded up to 16 buckets, and with the default load factor
        // of 0.75 the resize threshold is 12, so the eleven puts below never trigger a rehash.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(11);
        // The eleven keys are distinct Class objects, so no put overwrites an earlier entry. The
        // map ends with exactly eleven entries.
        infoMap.put(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class, io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.HistoryCity.class, io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.MiddleWareCity.class, io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.model.RepateBookTicketParam.class, io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.db.impl.FileConfigBean.class, io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.na517.publiccomponent.country.model.CountryInfoModel.class, io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column lookup for one model class by passing the supplied OsSchemaInfo to that
     * model's proxy. The inherited checkClass runs before any branch is tested. For example,
     * CountryInfoModel.class fails ten equals tests and matches only the last branch, while a
     * class outside the list falls through to the missing-proxy exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs the inherited class check before the chain, so whatever that check enforces is
        // applied before any proxy code is reached.
        checkClass(clazz);

        // Branches compare with Class.equals, which is an exact match. A subclass of a listed
        // model therefore matches no branch and ends in the exception. The eleven classes are
        // distinct, so at most one branch can match and the order only decides how many tests run.
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the eleven listed classes. The thrown object
            // comes from the inherited getMissingProxyClassException.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed short name. The names are string literals here, not read
     * from the class, so renaming a model class leaves its returned name unchanged until this
     * branch is edited as well. The checkClass call and the fall-through exception work the same
     * way as in createColumnInfo.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            // For example, HotelInterCity.class returns "HotelInterCity". Each literal equals the
            // class's simple name only as long as both are kept in step by hand.
            return "HotelInterCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            return "CarStationInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return "CarInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return "FlightInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return "HotelInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return "TrainStationInnerCity";
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return "HistoryCity";
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return "MiddleWareCity";
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return "RepateBookTicketParam";
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return "FileConfigBean";
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return "CountryInfoModel";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an empty proxy object of the requested model class for an existing row. The realm,
     * row, column info, default-value flag and excluded field list are not passed to the
     * no-argument proxy constructors. Instead they are placed in the thread's RealmObjectContext
     * just before construction and removed in the finally block, on both normal return and
     * exception.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue ,
                                                List<String> excludeFields) {
        // The context comes from BaseRealm.objectContext, which holds one context per thread. This
        // same object is filled below and cleared in finally, so newInstance calls on different
        // threads do not see each other's values.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast to BaseRealm here. Any other type throws
            // ClassCastException inside the try, and the finally block still runs clear on the
            // context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);

            // The class check runs after the context is set but inside the try. A rejected class
            // therefore still passes through finally and leaves the context cleared, never
            // half-filled.
            checkClass(clazz);

            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                // clazz.cast converts the new proxy to E with a run-time type check instead of an
                // unchecked generic cast. Each branch builds the proxy for exactly the class it
                // has just tested.
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy());
            } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                return clazz.cast(new io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy());
            } else {
                // This throw also happens inside the try, so an unknown class still causes the
                // context to be cleared before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, whether return or throw, keeps one call's row, column info
            // and excluded fields from remaining in this thread's context for a later, unrelated
            // object creation.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy. Every caller sees the same eleven
     * classes, and none can change them.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands a model object to its proxy's static copyOrUpdate, passing the update flag and the
     * caller's cache, which maps source objects to proxy objects, and returns the proxy's result
     * cast to E. Unlike createColumnInfo, there is no checkClass call: the class comes from the
     * object itself rather than from an argument. An object of an unlisted class goes straight to
     * the missing-proxy exception.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // clazz was derived just above from the object. A proxy instance such as a HistoryCity
        // proxy resolves through getSuperclass to HistoryCity.class, while a plain new
        // HistoryCity() resolves to HistoryCity.class directly. Both therefore reach the same
        // branch. A null obj fails the instanceof test and then throws NullPointerException at
        // getClass, before any branch is tested.
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            // The explicit cast to the model type is needed because obj is only known as E. This
            // branch is chosen only when obj's resolved class is exactly HotelInterCity.
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarStationInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) obj, update, cache));
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.copyOrUpdate(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's static insert, using the caller's cache of RealmModel
     * to Long, and returns nothing, unlike copyOrUpdate. Because the caller owns the map, repeated
     * calls that pass the same map share whatever the proxies record in it. There is no checkClass
     * call here.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Same class resolution as in copyOrUpdate: a proxy instance maps to its superclass and a
        // plain model object to its own class. A null object throws NullPointerException before
        // this chain.
        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarStationInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insert(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
        } else {
            // No checkClass runs first in this method, so an object of an unknown class reaches
            // this throw directly, and nothing has been written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection by reading the model class from the first element only. That element is
     * inserted on its own, and then the same iterator, already past it, goes to the proxy's
     * iterator overload for the rest. Every remaining element is therefore handed to the first
     * element's proxy. One cache map, created here, is shared by the whole batch.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized by the collection's element count as a starting capacity. The map is local to this
        // call, so nothing cached during this batch carries over to any other insert call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole body: nothing is inserted, no exception is thrown,
        // and the unused cache is discarded.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insert(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the single insert above. Otherwise the
            // iterator, now at the second element, goes to the overload, so the first element is
            // not inserted twice.
            if (iterator.hasNext()) {
                if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                    // The iterator itself is passed, not a copy, so the proxy consumes the
                    // remaining elements from the point where the code above left it. It also
                    // receives the cache already holding whatever the first insert recorded.
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.HotelInterCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.CarStationInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.CarInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.FlightInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.HotelInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                    io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.model.HistoryCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                    io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.model.MiddleWareCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                    io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.model.RepateBookTicketParam>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                    io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.db.impl.FileConfigBean>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                    io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insert(realm, (Iterator<? extends com.na517.publiccomponent.country.model.CountryInfoModel>) iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, with the same class resolution, the same
     * caller-owned cache and no checkClass, but calls each proxy's insertOrUpdate instead of
     * insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarStationInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same shape as the collection insert. The first
     * element fixes the proxy for the whole batch and is written on its own. The iterator,
     * advanced past it, then carries the rest to the proxy's iterator overload, all sharing one
     * call-local cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created per call, so two separate insertOrUpdate batches never share cached
        // entries, even when they contain the same objects.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection writes nothing and returns normally, without reaching any branch or
        // exception.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInterCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.CarInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.FlightInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.HotelInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.HistoryCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.MiddleWareCity) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.model.RepateBookTicketParam) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.db.impl.FileConfigBean) object, cache);
            } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insertOrUpdate(realm, (com.na517.publiccomponent.country.model.CountryInfoModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a single-element collection this test is false and only the one insertOrUpdate
            // above runs. With n elements, the overload below handles the remaining n - 1.
            if (iterator.hasNext()) {
                if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.HotelInterCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.CarStationInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.CarInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.FlightInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.HotelInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
                    io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
                    io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.model.HistoryCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
                    io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.model.MiddleWareCity>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
                    io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.model.RepateBookTicketParam>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
                    io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.db.impl.FileConfigBean>) iterator, cache);
                } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
                    io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.insertOrUpdate(realm, (Iterator<? extends com.na517.publiccomponent.country.model.CountryInfoModel>) iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of the named class from a parsed JSONObject by passing realm,
     * json and the update flag to that model's proxy. Any JSONException from the proxy reaches the
     * caller unchanged. Unlike copyOrUpdate, the class comes from the clazz argument rather than
     * from an object, and checkClass runs before the chain.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            // The proxy's result is converted to E by clazz.cast, so a result of any other type
            // would fail at run time here rather than later at the caller.
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming version of the JSON path: the model's proxy reads the object from the Android
     * JsonReader, and any IOException passes through to the caller. No update flag is passed on
     * this path, only realm and reader. As in the other argument-driven methods, checkClass runs
     * first and an unlisted class ends in the missing-proxy exception.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy through the model's proxy, forwarding the caller's maxDepth and
     * cache, whose values are CacheData entries keyed by RealmModel. The class is always taken
     * with getSuperclass and never with an instanceof test. This requires realmObject to be a
     * proxy instance, since a proxy's superclass is what names the model class. There is no
     * checkClass call.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInterCity.class)) {
            // The literal 0 is passed as the starting depth alongside maxDepth, so each top-level
            // call begins its depth count at 0 whatever maxDepth the caller chose.
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInterCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.HotelInterCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarStationInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.CarStationInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.CarInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.CarInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.FlightInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.FlightInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.HotelInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.HotelInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.HistoryCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.HistoryCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.MiddleWareCity.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.MiddleWareCity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.model.RepateBookTicketParam.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_model_RepateBookTicketParamRealmProxy.createDetachedCopy((com.na517.publiccomponent.model.RepateBookTicketParam) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.db.impl.FileConfigBean.class)) {
            return clazz.cast(io.realm.com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxy.createDetachedCopy((com.na517.publiccomponent.db.impl.FileConfigBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.na517.publiccomponent.country.model.CountryInfoModel.class)) {
            // The last branch: CountryInfoModel is reached only after the ten earlier equals tests
            // fail, and anything still unmatched after it ends in the exception below.
            return clazz.cast(io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy.createDetachedCopy((com.na517.publiccomponent.country.model.CountryInfoModel) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true that depends on no argument or state. Every caller of this override
     * gets the same answer for all eleven model classes.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
