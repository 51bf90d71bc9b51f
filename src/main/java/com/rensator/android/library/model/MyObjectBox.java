/*
 * Describes the schema of an ObjectBox store as twenty-five fixed entities, serializes it to
 * bytes, and hands those bytes to a BoxStoreBuilder. getModel first records the highest entity,
 * index and relation counters. It then calls one buildEntity method per entity, and each of those
 * opens an entity, sets its number and property counter, declares plain and relation properties,
 * and closes it. builder() is the public entry point: it calls getModel and registers one entity
 * info object per declared entity on the builder it returns. Numbers and uid pairs recur across
 * calls in this file, so an edit to one pair has to be carried to every place that repeats it.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Every member is static and no field is kept, so each call to builder() rebuilds the model bytes
 * from scratch instead of reusing an earlier result.
 */
public class MyObjectBox {

    // Serialized database model describing every entity, its properties and relations
    private static byte[] getModel() {
        // A fresh ModelBuilder is made on each call, and all the buildEntity methods below write
        // into this one instance, so entities are appended in the order of the calls that follow.
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair is the same one CryptoPreKey passes to its own id(...) call. 25 is the highest
        // entity number handed out. A new entity must take 26 and this line must move with it.
        modelBuilder.lastEntityId(25, 5007738623266103392L);
        // This pair is the same one the CryptoMessageKey relation passes to indexId(...). 47 is the
        // highest index number used across all entities. The next relation added anywhere takes
        // 48 and this line is updated to match.
        modelBuilder.lastIndexId(47, 6023646958708930454L);
        // The relation counter is kept apart from the entity and index counters. The relation
        // properties declared below carry indexId pairs, not relation pairs, so they advance the
        // index counter of 47 and leave this one untouched.
        modelBuilder.lastRelationId(15, 2552553434071869257L);
        // The calls run in alphabetical order of entity name, which is also the order builder()
        // uses to register entity info objects. That order is not tied to entity numbers: Account
        // is 8, Attachment 10 and Chat 16, while ThemeData, numbered 1, comes near the end.
        buildEntityAccount(modelBuilder);
        buildEntityAttachment(modelBuilder);
        buildEntityChat(modelBuilder);
        buildEntityChatDisclaimer(modelBuilder);
        buildEntityChatMember(modelBuilder);
        buildEntityCompany(modelBuilder);
        buildEntityCryptoBody(modelBuilder);
        buildEntityCryptoIdentityKey(modelBuilder);
        buildEntityCryptoMessageKey(modelBuilder);
        buildEntityCryptoPreKey(modelBuilder);
        buildEntityCryptoReceiverKeyBundle(modelBuilder);
        buildEntityCryptoSessionId(modelBuilder);
        buildEntityCryptoSignedPreKey(modelBuilder);
        buildEntityCryptoState(modelBuilder);
        buildEntityDevice(modelBuilder);
        buildEntityDisclaimerData(modelBuilder);
        buildEntityIdentityProvider(modelBuilder);
        buildEntityMessageData(modelBuilder);
        buildEntityMessagePayload(modelBuilder);
        buildEntityMessagePayloadAnswer(modelBuilder);
        buildEntityMessagePayloadOption(modelBuilder);
        buildEntityMessagePayloadUser(modelBuilder);
        buildEntityThemeData(modelBuilder);
        buildEntityUserInfo(modelBuilder);
        buildEntityVerification(modelBuilder);
        // Each entity builder above must be finished with its entityDone() call before the model is
        // serialized here. This is why every buildEntity method ends with that call.
        return modelBuilder.build();
    }

    /**
     * The id(...) pair on the first line is the entity's own number. Numbers 1 to 25 are each used
     * by exactly one entity.
     */
    private static void buildEntityAccount(ModelBuilder modelBuilder) {
        // The string passed to entity(...) is also the target name that relation properties
        // elsewhere repeat, as Attachment, Chat, Device and UserInfo do with "Account". Renaming
        // it means updating each of those four target strings too.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Account");
        // The lastPropertyId(...) pair always repeats the pair of this entity's highest-numbered property. Here
        // that is hasActivity, with 53. Property numbers 14, 15 and 48 are skipped, so a gap is
        // not a free slot.
        entityBuilder.id(8, 4947648343551553561L).lastPropertyId(53, 7845506100305089717L);
        // Every entity in this file gets this same entity-level flags(1), set once before any of
        // its properties is declared.
        entityBuilder.flags(1);
        // Only the id properties get flags(1). Every id uses number 1 and type code 6 in all entities
        // except CryptoSessionId.
        entityBuilder.property("id", 6).id(1, 2656834762452825847L).flags(1);
        // Code 9 properties split two ways. Some, like jid and companyId, have no flags call,
        // while others, like xmpp and status, add flags(2). The choice is made per property and
        // not per type, so copying a neighbouring line also copies its flags choice. Apart from
        // one code 1 property in ThemeData, flags(2) appears only on code 9 properties.
        entityBuilder.property("jid", 9).id(2, 6212208736622239883L);
        entityBuilder.property("xmpp", 9).id(3, 6634357036746967035L).flags(2);
        entityBuilder.property("active", 1).id(4, 8460089572798598830L);
        entityBuilder.property("privateAccount", 1).id(5, 3862392086817077661L);
        entityBuilder.property("status", 9).id(6, 2322430332951097983L).flags(2);
        entityBuilder.property("email", 9).id(7, 5830204958253878042L).flags(2);
        entityBuilder.property("companyId", 9).id(8, 6552796160928309667L);
        entityBuilder.property("companyName", 9).id(9, 1931125836022572888L).flags(2);
        entityBuilder.property("isCompanyAdmin", 1).id(10, 3038671341325088838L);
        // lastSynchronization uses code 10, as do themeModified here and the created, modified,
        // date and lastSeen properties of other entities. None of the code 10 properties in the
        // model takes a flags call.
        entityBuilder.property("lastSynchronization", 10).id(11, 2482734466558531569L);
        entityBuilder.property("ownJid", 9).id(12, 1114762581496687392L);
        entityBuilder.property("shared", 1).id(13, 1018031953063631786L);
        // threadMembersLimit, filesLimit and fileSizeLimit share code 6 with the id property but
        // leave out the flags(1) that the id line adds, so they are plain values and not keys.
        entityBuilder.property("threadMembersLimit", 6).id(16, 4530507931011191143L);
        entityBuilder.property("filesLimit", 6).id(17, 260354065181416413L);
        entityBuilder.property("fileSizeLimit", 6).id(18, 5147210917247069195L);
        entityBuilder.property("featurePinRequired", 1).id(19, 661935467622680780L);
        entityBuilder.property("featurePdfExport", 1).id(20, 4524328064548277111L);
        entityBuilder.property("featureInviteUser", 1).id(21, 3382525674012535790L);
        entityBuilder.property("featureAdvancedThreadSettings", 1).id(22, 8421931646103817596L);
        entityBuilder.property("featureCoworkers", 1).id(23, 7724028867294489749L);
        entityBuilder.property("featureCreateThread", 1).id(24, 8282023041729699312L);
        entityBuilder.property("featureConferencing", 1).id(25, 59290913395978150L);
        entityBuilder.property("featureCustomTheme", 1).id(26, 2000845274785744384L);
        entityBuilder.property("featureMessageStatus", 1).id(27, 2590120252374490021L);
        entityBuilder.property("featureSeenBy", 1).id(28, 8803388768470560667L);
        entityBuilder.property("featureLike", 1).id(29, 8292560022793164066L);
        entityBuilder.property("featureShowNotificationContext", 1).id(30, 6304892829673565373L);
        entityBuilder.property("featureThreadMemberAsContact", 1).id(31, 2331078620552010424L);
        entityBuilder.property("canGenerateLoginQR", 1).id(32, 9102072528228069545L);
        entityBuilder.property("useVerificationServices", 1).id(33, 6927472669319891979L);
        entityBuilder.property("hasCryptoChats", 1).id(34, 3386591298647781271L);
        entityBuilder.property("mailConversationSend", 1).id(35, 8435515968278342694L);
        entityBuilder.property("companyActive", 1).id(36, 4702325856170061599L);
        entityBuilder.property("allowAllDomains", 1).id(37, 8909634195070473661L);
        entityBuilder.property("canExportPdf", 1).id(38, 8613597333370174071L);
        entityBuilder.property("canLike", 1).id(39, 2605206193807839002L);
        entityBuilder.property("canDelete", 1).id(40, 1133576673377972706L);
        entityBuilder.property("canShare", 1).id(41, 7206827683458222472L);
        entityBuilder.property("pinRequired", 1).id(42, 6604656441764025655L);
        entityBuilder.property("showNotificationContext", 1).id(43, 8120178684030677328L);
        entityBuilder.property("showVerificationWarning", 1).id(44, 6857371147879424450L);
        entityBuilder.property("canVerifyAccount", 1).id(45, 4601035188307580282L);
        // This line sits between 45 and 46 in the source, so the source order does not follow
        // number order. Each number is passed in explicitly, so reordering lines keeps the numbers
        // as they are. A new property still takes 54, one past the lastPropertyId of 53.
        entityBuilder.property("canSubscribeNewsletter", 1).id(52, 6792894849539526571L);
        entityBuilder.property("themeId", 9).id(46, 2965092509526412959L);
        entityBuilder.property("themeModified", 10).id(47, 9160580446435926753L);
        // Numbers 50 and 51 come straight after 47 in the source. Number 48 is never used, and 49
        // is held by the userDataId relation declared last.
        entityBuilder.property("newsletter", 1).id(50, 5086748208453878268L);
        entityBuilder.property("newsletterPopup", 1).id(51, 7963553549225928549L);
        entityBuilder.property("hasActivity", 1).id(53, 7845506100305089717L);
        // The relation's property number is 49 and its relation pair is 33. The flags(1544) value
        // is the same on every relation property in the model.
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(49, 8943002606423626159L).flags(1544).indexId(33, 3123639530093247137L);
        entityBuilder.entityDone();
    }

    /**
     * Attachment links to Account and MessageData through two relation properties. Their index
     * number 12 is the lowest index number anywhere in the model.
     */
    private static void buildEntityAttachment(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Attachment");
        // lastPropertyId 20 matches rejectMessage. Number 15 is used by no property here, so after
        // hidden at 14 the numbers go on with the relations at 16 and 17 and then rejected at 18.
        entityBuilder.id(10, 1255933907770774953L).lastPropertyId(20, 4749849506097744128L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2198214062874189466L).flags(1);
        entityBuilder.property("accountJid", 9).id(2, 7768041443202896915L);
        entityBuilder.property("attachmentId", 9).id(3, 3087230071389261430L);
        entityBuilder.property("name", 9).id(4, 7253186705786576944L).flags(2);
        entityBuilder.property("mime", 9).id(5, 1571368723775312574L).flags(2);
        entityBuilder.property("md5sum", 9).id(6, 761075381004612826L);
        entityBuilder.property("size", 6).id(7, 8466353716837827306L);
        entityBuilder.property("hasPreview", 1).id(8, 1536966704884785942L);
        entityBuilder.property("path", 9).id(9, 7333853157288042468L).flags(2);
        entityBuilder.property("date", 10).id(10, 6024477546640739117L);
        entityBuilder.property("messageReferenceId", 9).id(11, 8845075278584880532L);
        entityBuilder.property("conversation", 9).id(12, 5787929841209727640L);
        entityBuilder.property("threadJid", 9).id(13, 2038576870579009117L);
        entityBuilder.property("hidden", 1).id(14, 7481257277066319268L);
        entityBuilder.property("rejected", 1).id(18, 7405256342349569300L);
        // rejectCode is this entity's only code 5 property. Like every code 5 property in the
        // model, it takes no flags call.
        entityBuilder.property("rejectCode", 5).id(19, 4531964603311946016L);
        entityBuilder.property("rejectMessage", 9).id(20, 4749849506097744128L);
        // A relation property takes four arguments: the property name, the target's name as passed
        // to entity(...), a third name that drops the Id suffix, and code 11. Each target string
        // in this file names one of the entities declared in getModel.
        entityBuilder.property("accountDataId", "Account", "accountData", 11).id(17, 8021412386728198163L).flags(1544).indexId(25, 5489747978502401383L);
        // This relation is declared after number 17 although its own number is 16. Each relation
        // keeps the number it is given, whatever order the lines come in.
        entityBuilder.property("messageId", "MessageData", "message", 11).id(16, 4086913846212306972L).flags(1544).indexId(12, 7254646959935435385L);
        entityBuilder.entityDone();
    }

    /**
     * Chat is the target of three relation properties, from ChatDisclaimer, ChatMember and
     * MessageData. It points only at Account itself.
     */
    private static void buildEntityChat(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Chat");
        // lastPropertyId is 40 and number 34 is unused. The property numbers therefore run 1 to 33
        // and 35 to 40, with 35 held by the accountDataId relation.
        entityBuilder.id(16, 5119399785215745244L).lastPropertyId(40, 8177374634930460802L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6298648322867891970L).flags(1);
        entityBuilder.property("subject", 9).id(2, 3124098880908323048L).flags(2);
        entityBuilder.property("jid", 9).id(3, 2182308786878531566L);
        entityBuilder.property("closed", 1).id(4, 4464067418473215133L);
        entityBuilder.property("deletedUser", 1).id(5, 8222274249075185448L);
        entityBuilder.property("isOwner", 1).id(6, 3441692183441915665L);
        // Number 40 was added after 39. Its pair must match the lastPropertyId(...) pair at the top of this
        // method.
        entityBuilder.property("isAdmin", 1).id(40, 8177374634930460802L);
        entityBuilder.property("ownerJid", 9).id(7, 2134659923728434620L);
        entityBuilder.property("hasSeen", 1).id(8, 8648338051221003739L);
        entityBuilder.property("bookmarked", 1).id(9, 8210606272525634456L);
        entityBuilder.property("important", 1).id(10, 6587061191842082574L);
        entityBuilder.property("companyId", 9).id(11, 7185468220917702915L);
        entityBuilder.property("companyName", 9).id(12, 6708385570800769762L).flags(2);
        entityBuilder.property("autoClose", 1).id(13, 5806845809822763259L);
        entityBuilder.property("allowMemberInvite", 1).id(14, 8958055531526116069L);
        entityBuilder.property("closeAfter", 6).id(15, 3056212324900489593L);
        entityBuilder.property("coworkersOnly", 1).id(16, 5376380411969689070L);
        entityBuilder.property("autoExpire", 1).id(17, 2046200047961033925L);
        entityBuilder.property("expireAfter", 6).id(18, 5861747702351728336L);
        entityBuilder.property("mailConversation", 1).id(19, 8371844206458055542L);
        entityBuilder.property("ownerForwardAllMessages", 1).id(20, 909027319221039935L);
        entityBuilder.property("contactsForwardAllMessages", 1).id(21, 6454747258873263498L);
        entityBuilder.property("coworkerForwardAllMessages", 1).id(22, 2970787704984867632L);
        entityBuilder.property("hidden", 1).id(23, 3056484107430930952L);
        entityBuilder.property("blocked", 1).id(24, 2770371136412403144L);
        entityBuilder.property("endToEndEncrypted", 1).id(25, 3282255374384422883L);
        entityBuilder.property("lastMessage", 10).id(26, 5717744730306418786L);
        entityBuilder.property("created", 10).id(27, 8218736451360021171L);
        entityBuilder.property("modified", 10).id(28, 7307814497860263091L);
        entityBuilder.property("type", 9).id(29, 7565633719368974195L).flags(2);
        entityBuilder.property("flag", 9).id(30, 4141684258836566250L).flags(2);
        entityBuilder.property("existsOnServer", 1).id(31, 4726353925207156846L);
        entityBuilder.property("lastSynchronization", 10).id(32, 3802037521255392105L);
        // sipId, guestAccessCode and guestAccessUrlCode, at 36 to 38, are declared before
        // avatarUrl at 33, so reading the lines in order does not give the next free number. The
        // lastPropertyId pair does.
        entityBuilder.property("sipId", 9).id(36, 7654440311763343791L).flags(2);
        entityBuilder.property("guestAccessCode", 9).id(37, 9200078783790266450L).flags(2);
        entityBuilder.property("guestAccessUrlCode", 9).id(38, 1100374249411367005L).flags(2);
        entityBuilder.property("avatarUrl", 9).id(33, 7324065387692292666L).flags(2);
        entityBuilder.property("whiteboard", 1).id(39, 5047310043486595247L);
        // This is Chat's only relation property. It takes index 28 and property number 35, next to
        // the unused 34.
        entityBuilder.property("accountDataId", "Account", "accountData", 11).id(35, 8853401153859540987L).flags(1544).indexId(28, 8235853366756792940L);
        entityBuilder.entityDone();
    }

    /**
     * ChatDisclaimer holds nothing but its id and two relation properties. Each record therefore
     * links one DisclaimerData record to one Chat record.
     */
    private static void buildEntityChatDisclaimer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChatDisclaimer");
        // lastPropertyId is 5, but only numbers 1, 4 and 5 are in use. Numbers 2 and 3 stay
        // unassigned, and a new property here would take 6.
        entityBuilder.id(9, 5677957583242136559L).lastPropertyId(5, 5570455808579093764L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5657254609893394625L).flags(1);
        // The two relations in this entity take the consecutive index numbers 26 and 27.
        entityBuilder.property("disclaimerDataId", "DisclaimerData", "disclaimerData", 11).id(4, 8705833250332503042L).flags(1544).indexId(26, 4773668055161707865L);
        entityBuilder.property("chatDataId", "Chat", "chatData", 11).id(5, 5570455808579093764L).flags(1544).indexId(27, 3744989054817271097L);
        entityBuilder.entityDone();
    }

    /**
     * ChatMember joins a UserInfo and a Chat through index numbers 39 and 40, with one code 9
     * property, chatMemberType, beside them.
     */
    private static void buildEntityChatMember(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChatMember");
        // lastPropertyId 6 comes from chatMemberType, which is declared before the relations at 4
        // and 5. Numbers 2 and 3 are unused.
        entityBuilder.id(17, 7634724210877099034L).lastPropertyId(6, 6154149852317090160L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4228854580049757870L).flags(1);
        entityBuilder.property("chatMemberType", 9).id(6, 6154149852317090160L).flags(2);
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(4, 6792045842462886049L).flags(1544).indexId(39, 6832671299919839067L);
        entityBuilder.property("chatDataId", "Chat", "chatData", 11).id(5, 2925862575211670533L).flags(1544).indexId(40, 3144310726986725890L);
        entityBuilder.entityDone();
    }

    /**
     * Company has no relation properties of its own. Verification's companyDataId relation points
     * at it.
     */
    private static void buildEntityCompany(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Company");
        // Numbers 1 to 3 are all in use. Like the counters of CryptoBody and CryptoState, this
        // counter has no gaps.
        entityBuilder.id(13, 4885644221816954027L).lastPropertyId(3, 9137131648054448663L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2791491742189218299L).flags(1);
        entityBuilder.property("companyId", 9).id(2, 3912744048176742408L);
        entityBuilder.property("companyName", 9).id(3, 9137131648054448663L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * CryptoBody is a plain record with no relation properties. Among its code 9 properties only
     * body carries flags(2); referenceId, threadJid and accountJid carry none.
     */
    private static void buildEntityCryptoBody(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoBody");
        entityBuilder.id(24, 3689960124196348551L).lastPropertyId(5, 3399702328095470028L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7190412430349730706L).flags(1);
        entityBuilder.property("referenceId", 9).id(2, 8886454441278112915L);
        entityBuilder.property("threadJid", 9).id(3, 3901772052641718974L);
        entityBuilder.property("accountJid", 9).id(4, 3965192118745982024L);
        entityBuilder.property("body", 9).id(5, 3399702328095470028L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * The property names, codes, numbers and flags here are the same as in CryptoPreKey and
     * CryptoSignedPreKey. Only the entity number and the uids differ, so a change made to one of
     * the three layouts is not carried over to the others.
     */
    private static void buildEntityCryptoIdentityKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoIdentityKey");
        entityBuilder.id(21, 4458672801249499034L).lastPropertyId(5, 4297225045527690301L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8196208571393301675L).flags(1);
        entityBuilder.property("regId", 9).id(2, 1012071485866807644L).flags(2);
        entityBuilder.property("publicKey", 9).id(3, 6201417002015808944L).flags(2);
        entityBuilder.property("privateKey", 9).id(4, 5686326791850168201L).flags(2);
        entityBuilder.property("signature", 9).id(5, 4297225045527690301L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Of the eight Crypto entities, this is the only one with a relation property, and it targets
     * CryptoState.
     */
    private static void buildEntityCryptoMessageKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoMessageKey");
        entityBuilder.id(20, 3081819016921010457L).lastPropertyId(5, 4348851055600547453L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3345239631338182670L).flags(1);
        entityBuilder.property("key", 9).id(2, 7854718740095991288L).flags(2);
        entityBuilder.property("authKey", 9).id(3, 2650212829446404711L).flags(2);
        entityBuilder.property("iv", 9).id(4, 438123179635861573L).flags(2);
        // stateDataId has number 5, the highest here, so its pair is also this entity's
        // lastPropertyId pair.
        entityBuilder.property("stateDataId", "CryptoState", "stateData", 11).id(5, 4348851055600547453L).flags(1544).indexId(47, 6023646958708930454L);
        entityBuilder.entityDone();
    }

    /**
     * CryptoPreKey follows the shared key layout: the id at 1, then four code 9 properties with
     * flags(2) at 2 to 5, and lastPropertyId 5.
     */
    private static void buildEntityCryptoPreKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoPreKey");
        entityBuilder.id(25, 5007738623266103392L).lastPropertyId(5, 7281575086164892388L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7022886543177616085L).flags(1);
        entityBuilder.property("regId", 9).id(2, 750030631286715889L).flags(2);
        entityBuilder.property("publicKey", 9).id(3, 7151310680780307103L).flags(2);
        entityBuilder.property("privateKey", 9).id(4, 1830584732518686198L).flags(2);
        entityBuilder.property("signature", 9).id(5, 7281575086164892388L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Six properties, numbered 1 to 6 without gaps. Every property except the id is code 9 with
     * flags(2), and there are no relation properties.
     */
    private static void buildEntityCryptoReceiverKeyBundle(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoReceiverKeyBundle");
        entityBuilder.id(22, 5915108948950220312L).lastPropertyId(6, 3860078457927181105L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3664587379248327714L).flags(1);
        entityBuilder.property("regId", 9).id(2, 6001340210154746202L).flags(2);
        entityBuilder.property("remoteRegId", 9).id(3, 2630370949936822104L).flags(2);
        entityBuilder.property("identityKey", 9).id(4, 5752742790096825728L).flags(2);
        entityBuilder.property("ratchetKey", 9).id(5, 2139943431858713524L).flags(2);
        entityBuilder.property("oneTimePreKey", 9).id(6, 3860078457927181105L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * CryptoSessionId has three properties numbered 1 to 3. userId has no flags call and sessionId
     * has flags(2).
     */
    private static void buildEntityCryptoSessionId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoSessionId");
        entityBuilder.id(18, 6033019912569006500L).lastPropertyId(3, 5912410056648935711L);
        entityBuilder.flags(1);
        // This is the only id property in the model with flags(129) in place of flags(1). The
        // other two properties here are unaffected.
        entityBuilder.property("id", 6).id(1, 6590455396684274255L).flags(129);
        entityBuilder.property("userId", 9).id(2, 1349276448943211534L);
        entityBuilder.property("sessionId", 9).id(3, 5912410056648935711L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * CryptoSignedPreKey is the third entity with the shared key layout. It has entity number 23
     * and lastPropertyId 5.
     */
    private static void buildEntityCryptoSignedPreKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoSignedPreKey");
        entityBuilder.id(23, 1029386839308835278L).lastPropertyId(5, 8757929280450382060L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5235593356572565058L).flags(1);
        entityBuilder.property("regId", 9).id(2, 2016852503461934154L).flags(2);
        entityBuilder.property("publicKey", 9).id(3, 7368273359907300298L).flags(2);
        entityBuilder.property("privateKey", 9).id(4, 5133503700065370811L).flags(2);
        entityBuilder.property("signature", 9).id(5, 8757929280450382060L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * CryptoState is the largest Crypto entity, with fifteen properties numbered 1 to 15 in source
     * order and a mix of codes 9, 5 and 1. It is the target of CryptoMessageKey's stateData
     * relation.
     */
    private static void buildEntityCryptoState(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CryptoState");
        entityBuilder.id(19, 4515133645864518289L).lastPropertyId(15, 6489206312643023974L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 711683454942449814L).flags(1);
        entityBuilder.property("regId", 9).id(2, 3305836090605641342L).flags(2);
        entityBuilder.property("remoteRegId", 9).id(3, 5099970747439776236L).flags(2);
        // version, and later counter, prevCounter and remoteCounter, use code 5, which never takes
        // a flags call in this model.
        entityBuilder.property("version", 5).id(4, 8245219112734077878L);
        entityBuilder.property("initiated", 1).id(5, 2630397396975609529L);
        entityBuilder.property("ratchet", 1).id(6, 6073206404437629574L);
        entityBuilder.property("rootKey", 9).id(7, 2167764171811870850L).flags(2);
        entityBuilder.property("chainKey", 9).id(8, 7809780806302114356L).flags(2);
        entityBuilder.property("ratchetKey", 9).id(9, 7293536853744470558L).flags(2);
        entityBuilder.property("ratchetKeyPrivate", 9).id(10, 6030114495992374712L).flags(2);
        entityBuilder.property("remoteChainKey", 9).id(11, 8724221572055104874L).flags(2);
        entityBuilder.property("remoteRatchetKey", 9).id(12, 5444559924840123038L).flags(2);
        entityBuilder.property("counter", 5).id(13, 814556448925032099L);
        entityBuilder.property("prevCounter", 5).id(14, 511809962722171016L);
        entityBuilder.property("remoteCounter", 5).id(15, 6489206312643023974L);
        entityBuilder.entityDone();
    }

    /**
     * Device links to both Account and UserInfo, and is itself the target of MessagePayload's
     * deviceData relation.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Device");
        // lastPropertyId 10 comes from the userDataId relation. Numbers 7 and 8 are unused, so the
        // relations sit at 9 and 10, just past deviceName at 6.
        entityBuilder.id(12, 8723093558118719964L).lastPropertyId(10, 3926988509490060327L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8080375769978827066L).flags(1);
        entityBuilder.property("userJid", 9).id(2, 9175581193559602981L);
        entityBuilder.property("machineId", 9).id(3, 4058995322656314398L);
        entityBuilder.property("deviceId", 9).id(4, 6873816466095613120L);
        entityBuilder.property("deviceType", 9).id(5, 805186632735432932L).flags(2);
        entityBuilder.property("deviceName", 9).id(6, 5030470749491892409L).flags(2);
        entityBuilder.property("accountDataId", "Account", "accountData", 11).id(9, 8592215659883672772L).flags(1544).indexId(34, 6004982555387497138L);
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(10, 3926988509490060327L).flags(1544).indexId(35, 8729433072006146255L);
        entityBuilder.entityDone();
    }

    /**
     * DisclaimerData has six properties numbered 1 to 6 in order and no relations. ChatDisclaimer
     * reaches it through its disclaimerData relation.
     */
    private static void buildEntityDisclaimerData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DisclaimerData");
        entityBuilder.id(6, 1977053197009486549L).lastPropertyId(6, 2565231075101257624L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7622426288367131281L).flags(1);
        entityBuilder.property("companyId", 9).id(2, 5235210716351170270L);
        entityBuilder.property("disclaimerId", 9).id(3, 6238355791720537562L);
        entityBuilder.property("modified", 10).id(4, 1352568556208027838L);
        entityBuilder.property("disclaimer", 9).id(5, 4950638866281871566L).flags(2);
        entityBuilder.property("companyName", 9).id(6, 2565231075101257624L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * IdentityProvider has no relations of its own. It is the target of MessagePayload's
     * identityProviderData relation and Verification's providerData relation.
     */
    private static void buildEntityIdentityProvider(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IdentityProvider");
        entityBuilder.id(3, 7117217109962704437L).lastPropertyId(12, 1533788987228376611L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6318703807264049160L).flags(1);
        entityBuilder.property("idpId", 9).id(2, 8317050545679624526L);
        entityBuilder.property("modified", 10).id(3, 4943607842442607843L);
        entityBuilder.property("name", 9).id(4, 2383906780360091736L);
        entityBuilder.property("title", 9).id(5, 6945422667622400323L);
        entityBuilder.property("helpUrl", 9).id(6, 2718254310002115036L);
        entityBuilder.property("canVerifyUser", 1).id(7, 2937071728686966747L);
        entityBuilder.property("canVerifyCompany", 1).id(8, 309475980707576081L);
        entityBuilder.property("showOnLogin", 1).id(9, 8065053548858004149L);
        // useExternalBrowser holds 12, the highest number, yet it is declared before
        // imageSmallPath and imageLargePath at 10 and 11. Its pair is the one the lastPropertyId
        // call copies.
        entityBuilder.property("useExternalBrowser", 1).id(12, 1533788987228376611L);
        entityBuilder.property("imageSmallPath", 9).id(10, 2706676758025641707L);
        entityBuilder.property("imageLargePath", 9).id(11, 9016433850469436138L);
        entityBuilder.entityDone();
    }

    /**
     * MessageData is the target of Attachment's message relation and MessagePayload's messageData
     * relation, and it links to Chat and UserInfo itself.
     */
    private static void buildEntityMessageData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessageData");
        // lastPropertyId 27 comes from userDataId. Numbers 24 and 25 are unused, so after
        // checksumStatus at 23 the next numbers taken are the relations at 26 and 27.
        entityBuilder.id(4, 4276395501201284627L).lastPropertyId(27, 3710002297228549934L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2157955753951237997L).flags(1);
        entityBuilder.property("message", 9).id(2, 5405685549555127534L).flags(2);
        entityBuilder.property("hasSeen", 1).id(3, 3461572961611187889L);
        entityBuilder.property("received", 1).id(4, 2461992156860373010L);
        entityBuilder.property("firstSendAttempt", 1).id(5, 8382037691842120318L);
        entityBuilder.property("isOwner", 1).id(6, 6861661129218700372L);
        entityBuilder.property("isDeleted", 1).id(7, 5967515974845859450L);
        entityBuilder.property("numLikes", 6).id(8, 7413140812718583L);
        entityBuilder.property("hasLiked", 1).id(9, 3485312767235817928L);
        entityBuilder.property("inOrder", 1).id(10, 1804213269194733081L);
        // latitude and longitude are the only code 8 properties in the model, and neither takes a
        // flags call.
        entityBuilder.property("latitude", 8).id(11, 3753593869520572681L);
        entityBuilder.property("longitude", 8).id(12, 961915742204252425L);
        entityBuilder.property("status", 9).id(13, 1029082878222958339L).flags(2);
        entityBuilder.property("userJid", 9).id(14, 2101122644356853315L);
        entityBuilder.property("referenceId", 9).id(15, 2963767159228170460L);
        entityBuilder.property("created", 10).id(16, 4215977970942022021L);
        entityBuilder.property("lifespan", 10).id(17, 1442025033294175916L);
        entityBuilder.property("type", 9).id(18, 6620450332361710638L).flags(2);
        entityBuilder.property("byJid", 9).id(19, 5478501624747927583L);
        entityBuilder.property("client", 9).id(20, 6754096642677492361L).flags(2);
        entityBuilder.property("checksum", 9).id(21, 4125401557463251765L).flags(2);
        entityBuilder.property("generatedChecksum", 9).id(22, 8652483575435782460L).flags(2);
        entityBuilder.property("checksumStatus", 9).id(23, 5265545153410007274L).flags(2);
        // This entity's two relations take the consecutive index numbers 30 and 31.
        entityBuilder.property("chatDataId", "Chat", "chatData", 11).id(26, 1499850731215748968L).flags(1544).indexId(30, 7524794529437783906L);
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(27, 3710002297228549934L).flags(1544).indexId(31, 2865490995031504734L);
        entityBuilder.entityDone();
    }

    /**
     * MessagePayload links to MessageData, IdentityProvider and Device. It is the target of the
     * payloadData relations in MessagePayloadAnswer, MessagePayloadOption and MessagePayloadUser.
     */
    private static void buildEntityMessagePayload(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessagePayload");
        // lastPropertyId 17 comes from deviceId. Numbers 8, 13 and 14 are unused, so the numbers
        // in use are 1 to 7, 9 to 12 and 15 to 17.
        entityBuilder.id(14, 282001890257004610L).lastPropertyId(17, 2508411573737059013L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6309379360833883348L).flags(1);
        entityBuilder.property("payloadType", 9).id(2, 7113865870347654630L).flags(2);
        entityBuilder.property("oldSubject", 9).id(3, 571771653479149826L).flags(2);
        entityBuilder.property("newSubject", 9).id(4, 1470454482919597917L).flags(2);
        entityBuilder.property("idpId", 9).id(5, 1702820864485703804L);
        entityBuilder.property("idpTitle", 9).id(6, 3121416875962983302L);
        entityBuilder.property("questionStyle", 9).id(7, 8299836925464286440L);
        // Number 17 is used here, not the next one in sequence. The entity's lastPropertyId(...) pair repeats
        // it.
        entityBuilder.property("deviceId", 9).id(17, 2508411573737059013L);
        entityBuilder.property("devicePayloadType", 9).id(9, 4804727826128603936L).flags(2);
        entityBuilder.property("roomId", 9).id(10, 8451197645465946515L);
        entityBuilder.property("multiAnswer", 1).id(11, 1777208011987374916L);
        // The three relations here use index numbers 16, 36 and 37. Index 16 is the second lowest
        // in the model, after Attachment's 12.
        entityBuilder.property("messageDataId", "MessageData", "messageData", 11).id(12, 1960650215531756286L).flags(1544).indexId(16, 6393493558149829219L);
        entityBuilder.property("identityProviderDataId", "IdentityProvider", "identityProviderData", 11).id(15, 5572236589358905469L).flags(1544).indexId(36, 7723013071304191379L);
        entityBuilder.property("deviceDataId", "Device", "deviceData", 11).id(16, 4896618803148441506L).flags(1544).indexId(37, 2253571731771194942L);
        entityBuilder.entityDone();
    }

    /**
     * MessagePayloadAnswer links one answer record to its MessagePayload and to a UserInfo,
     * alongside the answer text, userJid and created.
     */
    private static void buildEntityMessagePayloadAnswer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessagePayloadAnswer");
        // lastPropertyId 8 comes from payloadDataId. Numbers 5 and 6 are unused, and the relation
        // at 8 is declared before the one at 7.
        entityBuilder.id(7, 7182845771235212843L).lastPropertyId(8, 3042769633339269901L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8340676170683417279L).flags(1);
        entityBuilder.property("answer", 9).id(2, 7925768323463846310L).flags(2);
        entityBuilder.property("userJid", 9).id(3, 5239678043003446571L);
        entityBuilder.property("created", 10).id(4, 5968017763776266187L);
        entityBuilder.property("payloadDataId", "MessagePayload", "payloadData", 11).id(8, 3042769633339269901L).flags(1544).indexId(42, 892081872560751549L);
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(7, 5970707112451873766L).flags(1544).indexId(32, 8096761514853341224L);
        entityBuilder.entityDone();
    }

    /**
     * MessagePayloadOption has a single relation, to MessagePayload, under index 43.
     */
    private static void buildEntityMessagePayloadOption(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessagePayloadOption");
        // lastPropertyId is 7 and number 6 is unused. The answers property at 5 is code 5 and has
        // no flags call.
        entityBuilder.id(11, 230515265178778990L).lastPropertyId(7, 2765359713571546853L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 519216040749988006L).flags(1);
        entityBuilder.property("name", 9).id(2, 7430198382244791703L).flags(2);
        entityBuilder.property("label", 9).id(3, 8478241669716255328L).flags(2);
        entityBuilder.property("style", 9).id(4, 6654180458963503444L).flags(2);
        entityBuilder.property("answers", 5).id(5, 4848967309034829809L);
        entityBuilder.property("payloadDataId", "MessagePayload", "payloadData", 11).id(7, 2765359713571546853L).flags(1544).indexId(43, 4231764332804954631L);
        entityBuilder.entityDone();
    }

    /**
     * MessagePayloadUser holds only userJid and two relations. lastPropertyId 6 comes from
     * payloadDataId, and numbers 3 and 4 are unused.
     */
    private static void buildEntityMessagePayloadUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessagePayloadUser");
        entityBuilder.id(2, 21993767775005335L).lastPropertyId(6, 8380361333667427632L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4169230956402497572L).flags(1);
        entityBuilder.property("userJid", 9).id(2, 8502508963976983566L);
        entityBuilder.property("payloadDataId", "MessagePayload", "payloadData", 11).id(6, 8380361333667427632L).flags(1544).indexId(41, 2481421792761433844L);
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(5, 4647503890456475853L).flags(1544).indexId(29, 1013667113000281212L);
        entityBuilder.entityDone();
    }

    /**
     * ThemeData has entity number 1, the lowest, though getModel builds it twenty-third. It has
     * fifteen properties in number order and no relations.
     */
    private static void buildEntityThemeData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ThemeData");
        entityBuilder.id(1, 228301946516255966L).lastPropertyId(15, 7938355777084361792L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2204661555564350297L).flags(1);
        entityBuilder.property("themeId", 9).id(2, 6522498086111262533L);
        entityBuilder.property("modified", 10).id(3, 121181999437517954L);
        entityBuilder.property("name", 9).id(4, 3682418151742372441L);
        entityBuilder.property("topBarLogoUrl", 9).id(5, 6036661168397150525L);
        // The nine colour properties, numbered 6 to 14, all use code 5 with no flags call.
        entityBuilder.property("avatarBackgroundColor", 5).id(6, 7336239705512422373L);
        entityBuilder.property("buttonColor", 5).id(7, 1943334992387910259L);
        entityBuilder.property("buttonActiveColor", 5).id(8, 2869969646056725496L);
        entityBuilder.property("linkColor", 5).id(9, 561196624059890983L);
        entityBuilder.property("mainColor", 5).id(10, 2504659433610614697L);
        entityBuilder.property("mainActiveColor", 5).id(11, 2133038984530175736L);
        entityBuilder.property("topColor", 5).id(12, 6719168495463192911L);
        entityBuilder.property("topActiveColor", 5).id(13, 5889622394646577091L);
        entityBuilder.property("topMenuActiveColor", 5).id(14, 6201165149536744515L);
        // This is the only flag-type property in ThemeData with the extra flags(2) call.
        entityBuilder.property("logoActionBarTransparency", 1).id(15, 7938355777084361792L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * UserInfo is the target of seven relation properties, from Account, ChatMember, Device,
     * MessageData, MessagePayloadAnswer, MessagePayloadUser and Verification. Its own single
     * relation points back at Account, so the two entities reference each other.
     */
    private static void buildEntityUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserInfo");
        // lastPropertyId 26 comes from accountDataId. Number 25 is unused, so the numbers run 1 to
        // 24 and then 26.
        entityBuilder.id(5, 4880505043399455985L).lastPropertyId(26, 391002540167047737L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1729872209899346811L).flags(1);
        entityBuilder.property("jid", 9).id(2, 8545633956974495230L);
        entityBuilder.property("name", 9).id(3, 8351337732997542301L).flags(2);
        entityBuilder.property("conversation", 9).id(4, 1244212786445817828L);
        entityBuilder.property("active", 1).id(5, 55123249719864529L);
        entityBuilder.property("hasUserVerification", 1).id(6, 2813576993862513144L);
        entityBuilder.property("hasCompanyVerification", 1).id(7, 7247546946298124275L);
        entityBuilder.property("inviteUser", 1).id(8, 3628861701707146947L);
        entityBuilder.property("deleted", 1).id(9, 1434442417003950469L);
        entityBuilder.property("hidden", 1).id(10, 5012556924901828788L);
        entityBuilder.property("blocked", 1).id(11, 2096555957944762415L);
        entityBuilder.property("lastSeen", 10).id(12, 4039603652008808151L);
        entityBuilder.property("modified", 10).id(13, 4239610742720646645L);
        entityBuilder.property("firstName", 9).id(14, 5445716149134326948L).flags(2);
        entityBuilder.property("lastName", 9).id(15, 7533074911283708594L).flags(2);
        entityBuilder.property("birthName", 9).id(16, 2213247348035120373L).flags(2);
        entityBuilder.property("nickname", 9).id(17, 9215839411878696270L).flags(2);
        entityBuilder.property("fullName", 9).id(18, 8397176014226048384L).flags(2);
        entityBuilder.property("jobTitle", 9).id(19, 2612490576332096881L).flags(2);
        entityBuilder.property("companyName", 9).id(20, 7785235148460865763L).flags(2);
        entityBuilder.property("companyId", 9).id(21, 5576316145785598236L);
        entityBuilder.property("email", 9).id(22, 3278553559294345988L).flags(2);
        entityBuilder.property("type", 9).id(23, 3406305998481994877L).flags(2);
        entityBuilder.property("avatarUrl", 9).id(24, 1353154178472719999L).flags(2);
        entityBuilder.property("accountDataId", "Account", "accountData", 11).id(26, 391002540167047737L).flags(1544).indexId(44, 8008217633233990775L);
        entityBuilder.entityDone();
    }

    /**
     * Verification links one record to an IdentityProvider, a UserInfo and a Company. Its three
     * relations tie with MessagePayload for the most in any entity.
     */
    private static void buildEntityVerification(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Verification");
        // lastPropertyId 9 comes from providerDataId. Numbers 4 to 6 are unused, and the relations
        // at 9, 7 and 8 take index numbers 46, 38 and 45.
        entityBuilder.id(15, 1355068204677953618L).lastPropertyId(9, 3695472131788892775L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1834845684253843182L).flags(1);
        entityBuilder.property("verificationType", 9).id(2, 3425959792852088167L).flags(2);
        entityBuilder.property("verificationDate", 10).id(3, 4303822855905000066L);
        entityBuilder.property("providerDataId", "IdentityProvider", "providerData", 11).id(9, 3695472131788892775L).flags(1544).indexId(46, 1253645156295349826L);
        entityBuilder.property("userDataId", "UserInfo", "userData", 11).id(7, 6294896726464570744L).flags(1544).indexId(38, 4217824506917401106L);
        entityBuilder.property("companyDataId", "Company", "companyData", 11).id(8, 7275671130998795340L).flags(1544).indexId(45, 8287207488091528691L);
        entityBuilder.entityDone();
    }

    /**
     * The returned builder still needs its build() call, so callers can add their own settings
     * first. Each call to this method serializes the model again through getModel.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in through the constructor, before any entity info object is
        // registered.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(getModel());
        // There are twenty-five registrations, one per entity(...) name in getModel and in the
        // same alphabetical order. An entity added to getModel gets a matching line here, which
        // keeps the two lists in step.
        boxStoreBuilder.entity(Account_.__INSTANCE);
        boxStoreBuilder.entity(Attachment_.__INSTANCE);
        boxStoreBuilder.entity(Chat_.__INSTANCE);
        boxStoreBuilder.entity(ChatDisclaimer_.__INSTANCE);
        boxStoreBuilder.entity(ChatMember_.__INSTANCE);
        boxStoreBuilder.entity(Company_.__INSTANCE);
        boxStoreBuilder.entity(CryptoBody_.__INSTANCE);
        boxStoreBuilder.entity(CryptoIdentityKey_.__INSTANCE);
        boxStoreBuilder.entity(CryptoMessageKey_.__INSTANCE);
        boxStoreBuilder.entity(CryptoPreKey_.__INSTANCE);
        boxStoreBuilder.entity(CryptoReceiverKeyBundle_.__INSTANCE);
        boxStoreBuilder.entity(CryptoSessionId_.__INSTANCE);
        boxStoreBuilder.entity(CryptoSignedPreKey_.__INSTANCE);
        boxStoreBuilder.entity(CryptoState_.__INSTANCE);
        boxStoreBuilder.entity(Device_.__INSTANCE);
        boxStoreBuilder.entity(DisclaimerData_.__INSTANCE);
        boxStoreBuilder.entity(IdentityProvider_.__INSTANCE);
        boxStoreBuilder.entity(MessageData_.__INSTANCE);
        boxStoreBuilder.entity(MessagePayload_.__INSTANCE);
        boxStoreBuilder.entity(MessagePayloadAnswer_.__INSTANCE);
        boxStoreBuilder.entity(MessagePayloadOption_.__INSTANCE);
        boxStoreBuilder.entity(MessagePayloadUser_.__INSTANCE);
        boxStoreBuilder.entity(ThemeData_.__INSTANCE);
        boxStoreBuilder.entity(UserInfo_.__INSTANCE);
        boxStoreBuilder.entity(Verification_.__INSTANCE);
        // The builder is returned unbuilt, so nothing in this method opens the store.
        return boxStoreBuilder;
    }
}
