package com.rensator.android.library.model;

import p1.BoxStoreBuilder;
import p1.ModelBuilder;

/**
 * Builds the schema for a store of 25 entities. Every entity, property and relation carries a
 * number paired with a fixed long value. Those pairs must stay stable and unique, so a renamed
 * field keeps its pair and a removed one's number is not reused.
 */
public class MyObjectBox {

    // Serialized database model describing every entity, its properties and relations
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair is the same one CryptoPreKey passes to its own e(...) call. 25 is the highest
        // entity number handed out. A new entity must take 26 and this line must move with it.
        modelBuilder.d(25, 5007738623266103392L);
        // This pair is the same one the CryptoMessageKey relation passes to e(...). 47 is the
        // highest relation number used across all entities. The next relation added anywhere takes
        // 48 and this line is updated to match.
        modelBuilder.e(47, 6023646958708930454L);
        // This pair holds 15 alongside its own long value. It matches no entity, property or
        // relation pair defined below, so it is not derived from them and is left unchanged when
        // they change.
        modelBuilder.f(15, 2552553434071869257L);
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
        // Each entity builder above must be finished with its c() call before the model is
        // serialized here. This is why every buildEntity method ends with that call.
        return modelBuilder.a();
    }

    /**
     * The e(...) pair on the first line is the entity's own number. Numbers 1 to 25 are each used
     * by exactly one entity.
     */
    private static void buildEntityAccount(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Account");
        // The f(...) pair always repeats the pair of this entity's highest-numbered property. Here
        // that is hasActivity, with 53. Property numbers 14, 15 and 48 are skipped, so a gap is
        // not a free slot.
        entityBuilder.e(8, 4947648343551553561L).f(53, 7845506100305089717L);
        entityBuilder.d(1);
        // Only the id properties get c(1). Every id uses number 1 and type code 6 in all entities
        // except CryptoSessionId.
        entityBuilder.g("id", 6).d(1, 2656834762452825847L).c(1);
        entityBuilder.g("jid", 9).d(2, 6212208736622239883L);
        entityBuilder.g("xmpp", 9).d(3, 6634357036746967035L).c(2);
        entityBuilder.g("active", 1).d(4, 8460089572798598830L);
        entityBuilder.g("privateAccount", 1).d(5, 3862392086817077661L);
        entityBuilder.g("status", 9).d(6, 2322430332951097983L).c(2);
        entityBuilder.g("email", 9).d(7, 5830204958253878042L).c(2);
        entityBuilder.g("companyId", 9).d(8, 6552796160928309667L);
        entityBuilder.g("companyName", 9).d(9, 1931125836022572888L).c(2);
        entityBuilder.g("isCompanyAdmin", 1).d(10, 3038671341325088838L);
        entityBuilder.g("lastSynchronization", 10).d(11, 2482734466558531569L);
        entityBuilder.g("ownJid", 9).d(12, 1114762581496687392L);
        entityBuilder.g("shared", 1).d(13, 1018031953063631786L);
        entityBuilder.g("threadMembersLimit", 6).d(16, 4530507931011191143L);
        entityBuilder.g("filesLimit", 6).d(17, 260354065181416413L);
        entityBuilder.g("fileSizeLimit", 6).d(18, 5147210917247069195L);
        entityBuilder.g("featurePinRequired", 1).d(19, 661935467622680780L);
        entityBuilder.g("featurePdfExport", 1).d(20, 4524328064548277111L);
        entityBuilder.g("featureInviteUser", 1).d(21, 3382525674012535790L);
        entityBuilder.g("featureAdvancedThreadSettings", 1).d(22, 8421931646103817596L);
        entityBuilder.g("featureCoworkers", 1).d(23, 7724028867294489749L);
        entityBuilder.g("featureCreateThread", 1).d(24, 8282023041729699312L);
        entityBuilder.g("featureConferencing", 1).d(25, 59290913395978150L);
        entityBuilder.g("featureCustomTheme", 1).d(26, 2000845274785744384L);
        entityBuilder.g("featureMessageStatus", 1).d(27, 2590120252374490021L);
        entityBuilder.g("featureSeenBy", 1).d(28, 8803388768470560667L);
        entityBuilder.g("featureLike", 1).d(29, 8292560022793164066L);
        entityBuilder.g("featureShowNotificationContext", 1).d(30, 6304892829673565373L);
        entityBuilder.g("featureThreadMemberAsContact", 1).d(31, 2331078620552010424L);
        entityBuilder.g("canGenerateLoginQR", 1).d(32, 9102072528228069545L);
        entityBuilder.g("useVerificationServices", 1).d(33, 6927472669319891979L);
        entityBuilder.g("hasCryptoChats", 1).d(34, 3386591298647781271L);
        entityBuilder.g("mailConversationSend", 1).d(35, 8435515968278342694L);
        entityBuilder.g("companyActive", 1).d(36, 4702325856170061599L);
        entityBuilder.g("allowAllDomains", 1).d(37, 8909634195070473661L);
        entityBuilder.g("canExportPdf", 1).d(38, 8613597333370174071L);
        entityBuilder.g("canLike", 1).d(39, 2605206193807839002L);
        entityBuilder.g("canDelete", 1).d(40, 1133576673377972706L);
        entityBuilder.g("canShare", 1).d(41, 7206827683458222472L);
        entityBuilder.g("pinRequired", 1).d(42, 6604656441764025655L);
        entityBuilder.g("showNotificationContext", 1).d(43, 8120178684030677328L);
        entityBuilder.g("showVerificationWarning", 1).d(44, 6857371147879424450L);
        entityBuilder.g("canVerifyAccount", 1).d(45, 4601035188307580282L);
        // The properties are not listed in number order. canSubscribeNewsletter is 52 but sits
        // before 46. Numbering follows the pairs, not the position in this list.
        entityBuilder.g("canSubscribeNewsletter", 1).d(52, 6792894849539526571L);
        entityBuilder.g("themeId", 9).d(46, 2965092509526412959L);
        entityBuilder.g("themeModified", 10).d(47, 9160580446435926753L);
        entityBuilder.g("newsletter", 1).d(50, 5086748208453878268L);
        entityBuilder.g("newsletterPopup", 1).d(51, 7963553549225928549L);
        entityBuilder.g("hasActivity", 1).d(53, 7845506100305089717L);
        // The relation's property number is 49 and its relation pair is 33. The c(1544) flag value
        // is the same on every relation property in the model.
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(49, 8943002606423626159L).c(1544).e(33, 3123639530093247137L);
        entityBuilder.c();
    }

    private static void buildEntityAttachment(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Attachment");
        // The maximum is 20 (rejectMessage). Numbers 15 to 17 are skipped and 17 belongs to
        // accountDataId, so order in code does not imply order of numbers.
        entityBuilder.e(10, 1255933907770774953L).f(20, 4749849506097744128L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 2198214062874189466L).c(1);
        entityBuilder.g("accountJid", 9).d(2, 7768041443202896915L);
        entityBuilder.g("attachmentId", 9).d(3, 3087230071389261430L);
        entityBuilder.g("name", 9).d(4, 7253186705786576944L).c(2);
        entityBuilder.g("mime", 9).d(5, 1571368723775312574L).c(2);
        entityBuilder.g("md5sum", 9).d(6, 761075381004612826L);
        entityBuilder.g("size", 6).d(7, 8466353716837827306L);
        entityBuilder.g("hasPreview", 1).d(8, 1536966704884785942L);
        entityBuilder.g("path", 9).d(9, 7333853157288042468L).c(2);
        entityBuilder.g("date", 10).d(10, 6024477546640739117L);
        entityBuilder.g("messageReferenceId", 9).d(11, 8845075278584880532L);
        entityBuilder.g("conversation", 9).d(12, 5787929841209727640L);
        entityBuilder.g("threadJid", 9).d(13, 2038576870579009117L);
        entityBuilder.g("hidden", 1).d(14, 7481257277066319268L);
        entityBuilder.g("rejected", 1).d(18, 7405256342349569300L);
        entityBuilder.g("rejectCode", 5).d(19, 4531964603311946016L);
        entityBuilder.g("rejectMessage", 9).d(20, 4749849506097744128L);
        // Relation properties take property numbers from the same sequence as plain fields: 17 and
        // 16 here. They also take a separate relation pair, 25 and 12.
        entityBuilder.i("accountDataId", "Account", "accountData", 11).d(17, 8021412386728198163L).c(1544).e(25, 5489747978502401383L);
        entityBuilder.i("messageId", "MessageData", "message", 11).d(16, 4086913846212306972L).c(1544).e(12, 7254646959935435385L);
        entityBuilder.c();
    }

    private static void buildEntityChat(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Chat");
        // The maximum, 40, is isAdmin, which is declared early. The largest number is not
        // necessarily the last line.
        entityBuilder.e(16, 5119399785215745244L).f(40, 8177374634930460802L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 6298648322867891970L).c(1);
        entityBuilder.g("subject", 9).d(2, 3124098880908323048L).c(2);
        entityBuilder.g("jid", 9).d(3, 2182308786878531566L);
        entityBuilder.g("closed", 1).d(4, 4464067418473215133L);
        entityBuilder.g("deletedUser", 1).d(5, 8222274249075185448L);
        entityBuilder.g("isOwner", 1).d(6, 3441692183441915665L);
        // Number 40 was added after 39. Its pair must match the f(...) pair at the top of this
        // method.
        entityBuilder.g("isAdmin", 1).d(40, 8177374634930460802L);
        entityBuilder.g("ownerJid", 9).d(7, 2134659923728434620L);
        entityBuilder.g("hasSeen", 1).d(8, 8648338051221003739L);
        entityBuilder.g("bookmarked", 1).d(9, 8210606272525634456L);
        entityBuilder.g("important", 1).d(10, 6587061191842082574L);
        entityBuilder.g("companyId", 9).d(11, 7185468220917702915L);
        entityBuilder.g("companyName", 9).d(12, 6708385570800769762L).c(2);
        entityBuilder.g("autoClose", 1).d(13, 5806845809822763259L);
        entityBuilder.g("allowMemberInvite", 1).d(14, 8958055531526116069L);
        entityBuilder.g("closeAfter", 6).d(15, 3056212324900489593L);
        entityBuilder.g("coworkersOnly", 1).d(16, 5376380411969689070L);
        entityBuilder.g("autoExpire", 1).d(17, 2046200047961033925L);
        entityBuilder.g("expireAfter", 6).d(18, 5861747702351728336L);
        entityBuilder.g("mailConversation", 1).d(19, 8371844206458055542L);
        entityBuilder.g("ownerForwardAllMessages", 1).d(20, 909027319221039935L);
        entityBuilder.g("contactsForwardAllMessages", 1).d(21, 6454747258873263498L);
        entityBuilder.g("coworkerForwardAllMessages", 1).d(22, 2970787704984867632L);
        entityBuilder.g("hidden", 1).d(23, 3056484107430930952L);
        entityBuilder.g("blocked", 1).d(24, 2770371136412403144L);
        entityBuilder.g("endToEndEncrypted", 1).d(25, 3282255374384422883L);
        entityBuilder.g("lastMessage", 10).d(26, 5717744730306418786L);
        entityBuilder.g("created", 10).d(27, 8218736451360021171L);
        entityBuilder.g("modified", 10).d(28, 7307814497860263091L);
        entityBuilder.g("type", 9).d(29, 7565633719368974195L).c(2);
        entityBuilder.g("flag", 9).d(30, 4141684258836566250L).c(2);
        entityBuilder.g("existsOnServer", 1).d(31, 4726353925207156846L);
        entityBuilder.g("lastSynchronization", 10).d(32, 3802037521255392105L);
        // sipId, guestAccessCode and guestAccessUrlCode use 36 to 38, and avatarUrl uses 33.
        // Numbers 34 and 35 are otherwise only used by the relation below.
        entityBuilder.g("sipId", 9).d(36, 7654440311763343791L).c(2);
        entityBuilder.g("guestAccessCode", 9).d(37, 9200078783790266450L).c(2);
        entityBuilder.g("guestAccessUrlCode", 9).d(38, 1100374249411367005L).c(2);
        entityBuilder.g("avatarUrl", 9).d(33, 7324065387692292666L).c(2);
        entityBuilder.g("whiteboard", 1).d(39, 5047310043486595247L);
        entityBuilder.i("accountDataId", "Account", "accountData", 11).d(35, 8853401153859540987L).c(1544).e(28, 8235853366756792940L);
        entityBuilder.c();
    }

    private static void buildEntityChatDisclaimer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("ChatDisclaimer");
        // The maximum is 5, the chatDataId relation. Numbers 2 and 3 are skipped.
        entityBuilder.e(9, 5677957583242136559L).f(5, 5570455808579093764L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 5657254609893394625L).c(1);
        // Both relations here take relation numbers 26 and 27. These are unique across the whole
        // model, like all relation numbers.
        entityBuilder.i("disclaimerDataId", "DisclaimerData", "disclaimerData", 11).d(4, 8705833250332503042L).c(1544).e(26, 4773668055161707865L);
        entityBuilder.i("chatDataId", "Chat", "chatData", 11).d(5, 5570455808579093764L).c(1544).e(27, 3744989054817271097L);
        entityBuilder.c();
    }

    private static void buildEntityChatMember(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("ChatMember");
        // The maximum is 6 (chatMemberType). Numbers 2 and 3 are unused.
        entityBuilder.e(17, 7634724210877099034L).f(6, 6154149852317090160L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 4228854580049757870L).c(1);
        entityBuilder.g("chatMemberType", 9).d(6, 6154149852317090160L).c(2);
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(4, 6792045842462886049L).c(1544).e(39, 6832671299919839067L);
        entityBuilder.i("chatDataId", "Chat", "chatData", 11).d(5, 2925862575211670533L).c(1544).e(40, 3144310726986725890L);
        entityBuilder.c();
    }

    private static void buildEntityCompany(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Company");
        // The maximum, 3, is companyName. The pair must match the last property line.
        entityBuilder.e(13, 4885644221816954027L).f(3, 9137131648054448663L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 2791491742189218299L).c(1);
        entityBuilder.g("companyId", 9).d(2, 3912744048176742408L);
        entityBuilder.g("companyName", 9).d(3, 9137131648054448663L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoBody(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoBody");
        // The maximum is 5 (body).
        entityBuilder.e(24, 3689960124196348551L).f(5, 3399702328095470028L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 7190412430349730706L).c(1);
        entityBuilder.g("referenceId", 9).d(2, 8886454441278112915L);
        entityBuilder.g("threadJid", 9).d(3, 3901772052641718974L);
        entityBuilder.g("accountJid", 9).d(4, 3965192118745982024L);
        entityBuilder.g("body", 9).d(5, 3399702328095470028L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoIdentityKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoIdentityKey");
        // The maximum is 5 (signature). The same property names appear in CryptoPreKey and
        // CryptoSignedPreKey with different pairs, so pairs cannot be copied between entities.
        entityBuilder.e(21, 4458672801249499034L).f(5, 4297225045527690301L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 8196208571393301675L).c(1);
        entityBuilder.g("regId", 9).d(2, 1012071485866807644L).c(2);
        entityBuilder.g("publicKey", 9).d(3, 6201417002015808944L).c(2);
        entityBuilder.g("privateKey", 9).d(4, 5686326791850168201L).c(2);
        entityBuilder.g("signature", 9).d(5, 4297225045527690301L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoMessageKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoMessageKey");
        // The maximum is 5, the stateDataId relation.
        entityBuilder.e(20, 3081819016921010457L).f(5, 4348851055600547453L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 3345239631338182670L).c(1);
        entityBuilder.g("key", 9).d(2, 7854718740095991288L).c(2);
        entityBuilder.g("authKey", 9).d(3, 2650212829446404711L).c(2);
        entityBuilder.g("iv", 9).d(4, 438123179635861573L).c(2);
        // Relation number 47 is the model-wide highest. It matches the pair passed in getModel.
        entityBuilder.i("stateDataId", "CryptoState", "stateData", 11).d(5, 4348851055600547453L).c(1544).e(47, 6023646958708930454L);
        entityBuilder.c();
    }

    private static void buildEntityCryptoPreKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoPreKey");
        // Entity number 25 is the highest in the model. It matches the first pair set in getModel.
        entityBuilder.e(25, 5007738623266103392L).f(5, 7281575086164892388L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 7022886543177616085L).c(1);
        entityBuilder.g("regId", 9).d(2, 750030631286715889L).c(2);
        entityBuilder.g("publicKey", 9).d(3, 7151310680780307103L).c(2);
        entityBuilder.g("privateKey", 9).d(4, 1830584732518686198L).c(2);
        entityBuilder.g("signature", 9).d(5, 7281575086164892388L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoReceiverKeyBundle(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoReceiverKeyBundle");
        // The maximum is 6 (oneTimePreKey).
        entityBuilder.e(22, 5915108948950220312L).f(6, 3860078457927181105L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 3664587379248327714L).c(1);
        entityBuilder.g("regId", 9).d(2, 6001340210154746202L).c(2);
        entityBuilder.g("remoteRegId", 9).d(3, 2630370949936822104L).c(2);
        entityBuilder.g("identityKey", 9).d(4, 5752742790096825728L).c(2);
        entityBuilder.g("ratchetKey", 9).d(5, 2139943431858713524L).c(2);
        entityBuilder.g("oneTimePreKey", 9).d(6, 3860078457927181105L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoSessionId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoSessionId");
        // The maximum is 3 (sessionId).
        entityBuilder.e(18, 6033019912569006500L).f(3, 5912410056648935711L);
        entityBuilder.d(1);
        // Unlike every other id, this one gets flag value 129 instead of 1. Copying another
        // entity's id line here would change that.
        entityBuilder.g("id", 6).d(1, 6590455396684274255L).c(129);
        entityBuilder.g("userId", 9).d(2, 1349276448943211534L);
        entityBuilder.g("sessionId", 9).d(3, 5912410056648935711L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoSignedPreKey(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoSignedPreKey");
        // The maximum is 5 (signature).
        entityBuilder.e(23, 1029386839308835278L).f(5, 8757929280450382060L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 5235593356572565058L).c(1);
        entityBuilder.g("regId", 9).d(2, 2016852503461934154L).c(2);
        entityBuilder.g("publicKey", 9).d(3, 7368273359907300298L).c(2);
        entityBuilder.g("privateKey", 9).d(4, 5133503700065370811L).c(2);
        entityBuilder.g("signature", 9).d(5, 8757929280450382060L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityCryptoState(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("CryptoState");
        // The maximum is 15 (remoteCounter).
        entityBuilder.e(19, 4515133645864518289L).f(15, 6489206312643023974L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 711683454942449814L).c(1);
        entityBuilder.g("regId", 9).d(2, 3305836090605641342L).c(2);
        entityBuilder.g("remoteRegId", 9).d(3, 5099970747439776236L).c(2);
        entityBuilder.g("version", 5).d(4, 8245219112734077878L);
        entityBuilder.g("initiated", 1).d(5, 2630397396975609529L);
        entityBuilder.g("ratchet", 1).d(6, 6073206404437629574L);
        entityBuilder.g("rootKey", 9).d(7, 2167764171811870850L).c(2);
        entityBuilder.g("chainKey", 9).d(8, 7809780806302114356L).c(2);
        entityBuilder.g("ratchetKey", 9).d(9, 7293536853744470558L).c(2);
        entityBuilder.g("ratchetKeyPrivate", 9).d(10, 6030114495992374712L).c(2);
        entityBuilder.g("remoteChainKey", 9).d(11, 8724221572055104874L).c(2);
        entityBuilder.g("remoteRatchetKey", 9).d(12, 5444559924840123038L).c(2);
        entityBuilder.g("counter", 5).d(13, 814556448925032099L);
        entityBuilder.g("prevCounter", 5).d(14, 511809962722171016L);
        entityBuilder.g("remoteCounter", 5).d(15, 6489206312643023974L);
        entityBuilder.c();
    }

    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Device");
        // The maximum is 10, the userDataId relation. Numbers 7 and 8 are skipped.
        entityBuilder.e(12, 8723093558118719964L).f(10, 3926988509490060327L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 8080375769978827066L).c(1);
        entityBuilder.g("userJid", 9).d(2, 9175581193559602981L);
        entityBuilder.g("machineId", 9).d(3, 4058995322656314398L);
        entityBuilder.g("deviceId", 9).d(4, 6873816466095613120L);
        entityBuilder.g("deviceType", 9).d(5, 805186632735432932L).c(2);
        entityBuilder.g("deviceName", 9).d(6, 5030470749491892409L).c(2);
        entityBuilder.i("accountDataId", "Account", "accountData", 11).d(9, 8592215659883672772L).c(1544).e(34, 6004982555387497138L);
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(10, 3926988509490060327L).c(1544).e(35, 8729433072006146255L);
        entityBuilder.c();
    }

    private static void buildEntityDisclaimerData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("DisclaimerData");
        // The maximum is 6 (companyName).
        entityBuilder.e(6, 1977053197009486549L).f(6, 2565231075101257624L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 7622426288367131281L).c(1);
        entityBuilder.g("companyId", 9).d(2, 5235210716351170270L);
        entityBuilder.g("disclaimerId", 9).d(3, 6238355791720537562L);
        entityBuilder.g("modified", 10).d(4, 1352568556208027838L);
        entityBuilder.g("disclaimer", 9).d(5, 4950638866281871566L).c(2);
        entityBuilder.g("companyName", 9).d(6, 2565231075101257624L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityIdentityProvider(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("IdentityProvider");
        // The maximum is 12 (useExternalBrowser). It is declared before properties 10 and 11.
        entityBuilder.e(3, 7117217109962704437L).f(12, 1533788987228376611L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 6318703807264049160L).c(1);
        entityBuilder.g("idpId", 9).d(2, 8317050545679624526L);
        entityBuilder.g("modified", 10).d(3, 4943607842442607843L);
        entityBuilder.g("name", 9).d(4, 2383906780360091736L);
        entityBuilder.g("title", 9).d(5, 6945422667622400323L);
        entityBuilder.g("helpUrl", 9).d(6, 2718254310002115036L);
        entityBuilder.g("canVerifyUser", 1).d(7, 2937071728686966747L);
        entityBuilder.g("canVerifyCompany", 1).d(8, 309475980707576081L);
        entityBuilder.g("showOnLogin", 1).d(9, 8065053548858004149L);
        entityBuilder.g("useExternalBrowser", 1).d(12, 1533788987228376611L);
        entityBuilder.g("imageSmallPath", 9).d(10, 2706676758025641707L);
        entityBuilder.g("imageLargePath", 9).d(11, 9016433850469436138L);
        entityBuilder.c();
    }

    private static void buildEntityMessageData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("MessageData");
        // The maximum is 27, the userDataId relation. Numbers 24 and 25 are skipped.
        entityBuilder.e(4, 4276395501201284627L).f(27, 3710002297228549934L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 2157955753951237997L).c(1);
        entityBuilder.g("message", 9).d(2, 5405685549555127534L).c(2);
        entityBuilder.g("hasSeen", 1).d(3, 3461572961611187889L);
        entityBuilder.g("received", 1).d(4, 2461992156860373010L);
        entityBuilder.g("firstSendAttempt", 1).d(5, 8382037691842120318L);
        entityBuilder.g("isOwner", 1).d(6, 6861661129218700372L);
        entityBuilder.g("isDeleted", 1).d(7, 5967515974845859450L);
        entityBuilder.g("numLikes", 6).d(8, 7413140812718583L);
        entityBuilder.g("hasLiked", 1).d(9, 3485312767235817928L);
        entityBuilder.g("inOrder", 1).d(10, 1804213269194733081L);
        entityBuilder.g("latitude", 8).d(11, 3753593869520572681L);
        entityBuilder.g("longitude", 8).d(12, 961915742204252425L);
        entityBuilder.g("status", 9).d(13, 1029082878222958339L).c(2);
        entityBuilder.g("userJid", 9).d(14, 2101122644356853315L);
        entityBuilder.g("referenceId", 9).d(15, 2963767159228170460L);
        entityBuilder.g("created", 10).d(16, 4215977970942022021L);
        entityBuilder.g("lifespan", 10).d(17, 1442025033294175916L);
        entityBuilder.g("type", 9).d(18, 6620450332361710638L).c(2);
        entityBuilder.g("byJid", 9).d(19, 5478501624747927583L);
        entityBuilder.g("client", 9).d(20, 6754096642677492361L).c(2);
        entityBuilder.g("checksum", 9).d(21, 4125401557463251765L).c(2);
        entityBuilder.g("generatedChecksum", 9).d(22, 8652483575435782460L).c(2);
        entityBuilder.g("checksumStatus", 9).d(23, 5265545153410007274L).c(2);
        entityBuilder.i("chatDataId", "Chat", "chatData", 11).d(26, 1499850731215748968L).c(1544).e(30, 7524794529437783906L);
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(27, 3710002297228549934L).c(1544).e(31, 2865490995031504734L);
        entityBuilder.c();
    }

    private static void buildEntityMessagePayload(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("MessagePayload");
        // The maximum, 17, is deviceId. It is declared in the middle of the list. Numbers 8, 13
        // and 14 are skipped.
        entityBuilder.e(14, 282001890257004610L).f(17, 2508411573737059013L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 6309379360833883348L).c(1);
        entityBuilder.g("payloadType", 9).d(2, 7113865870347654630L).c(2);
        entityBuilder.g("oldSubject", 9).d(3, 571771653479149826L).c(2);
        entityBuilder.g("newSubject", 9).d(4, 1470454482919597917L).c(2);
        entityBuilder.g("idpId", 9).d(5, 1702820864485703804L);
        entityBuilder.g("idpTitle", 9).d(6, 3121416875962983302L);
        entityBuilder.g("questionStyle", 9).d(7, 8299836925464286440L);
        // Number 17 is used here, not the next one in sequence. The entity's f(...) pair repeats
        // it.
        entityBuilder.g("deviceId", 9).d(17, 2508411573737059013L);
        entityBuilder.g("devicePayloadType", 9).d(9, 4804727826128603936L).c(2);
        entityBuilder.g("roomId", 9).d(10, 8451197645465946515L);
        entityBuilder.g("multiAnswer", 1).d(11, 1777208011987374916L);
        entityBuilder.i("messageDataId", "MessageData", "messageData", 11).d(12, 1960650215531756286L).c(1544).e(16, 6393493558149829219L);
        entityBuilder.i("identityProviderDataId", "IdentityProvider", "identityProviderData", 11).d(15, 5572236589358905469L).c(1544).e(36, 7723013071304191379L);
        entityBuilder.i("deviceDataId", "Device", "deviceData", 11).d(16, 4896618803148441506L).c(1544).e(37, 2253571731771194942L);
        entityBuilder.c();
    }

    private static void buildEntityMessagePayloadAnswer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("MessagePayloadAnswer");
        // The maximum is 8, the payloadDataId relation. Numbers 5 and 6 are skipped.
        entityBuilder.e(7, 7182845771235212843L).f(8, 3042769633339269901L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 8340676170683417279L).c(1);
        entityBuilder.g("answer", 9).d(2, 7925768323463846310L).c(2);
        entityBuilder.g("userJid", 9).d(3, 5239678043003446571L);
        entityBuilder.g("created", 10).d(4, 5968017763776266187L);
        entityBuilder.i("payloadDataId", "MessagePayload", "payloadData", 11).d(8, 3042769633339269901L).c(1544).e(42, 892081872560751549L);
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(7, 5970707112451873766L).c(1544).e(32, 8096761514853341224L);
        entityBuilder.c();
    }

    private static void buildEntityMessagePayloadOption(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("MessagePayloadOption");
        // The maximum is 7, the payloadDataId relation. Number 6 is skipped.
        entityBuilder.e(11, 230515265178778990L).f(7, 2765359713571546853L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 519216040749988006L).c(1);
        entityBuilder.g("name", 9).d(2, 7430198382244791703L).c(2);
        entityBuilder.g("label", 9).d(3, 8478241669716255328L).c(2);
        entityBuilder.g("style", 9).d(4, 6654180458963503444L).c(2);
        entityBuilder.g("answers", 5).d(5, 4848967309034829809L);
        entityBuilder.i("payloadDataId", "MessagePayload", "payloadData", 11).d(7, 2765359713571546853L).c(1544).e(43, 4231764332804954631L);
        entityBuilder.c();
    }

    private static void buildEntityMessagePayloadUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("MessagePayloadUser");
        // The maximum is 6, the payloadDataId relation. Numbers 3 and 4 are skipped.
        entityBuilder.e(2, 21993767775005335L).f(6, 8380361333667427632L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 4169230956402497572L).c(1);
        entityBuilder.g("userJid", 9).d(2, 8502508963976983566L);
        entityBuilder.i("payloadDataId", "MessagePayload", "payloadData", 11).d(6, 8380361333667427632L).c(1544).e(41, 2481421792761433844L);
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(5, 4647503890456475853L).c(1544).e(29, 1013667113000281212L);
        entityBuilder.c();
    }

    private static void buildEntityThemeData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("ThemeData");
        // The maximum is 15 (logoActionBarTransparency).
        entityBuilder.e(1, 228301946516255966L).f(15, 7938355777084361792L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 2204661555564350297L).c(1);
        entityBuilder.g("themeId", 9).d(2, 6522498086111262533L);
        entityBuilder.g("modified", 10).d(3, 121181999437517954L);
        entityBuilder.g("name", 9).d(4, 3682418151742372441L);
        entityBuilder.g("topBarLogoUrl", 9).d(5, 6036661168397150525L);
        entityBuilder.g("avatarBackgroundColor", 5).d(6, 7336239705512422373L);
        entityBuilder.g("buttonColor", 5).d(7, 1943334992387910259L);
        entityBuilder.g("buttonActiveColor", 5).d(8, 2869969646056725496L);
        entityBuilder.g("linkColor", 5).d(9, 561196624059890983L);
        entityBuilder.g("mainColor", 5).d(10, 2504659433610614697L);
        entityBuilder.g("mainActiveColor", 5).d(11, 2133038984530175736L);
        entityBuilder.g("topColor", 5).d(12, 6719168495463192911L);
        entityBuilder.g("topActiveColor", 5).d(13, 5889622394646577091L);
        entityBuilder.g("topMenuActiveColor", 5).d(14, 6201165149536744515L);
        // This is the only flag-type property in ThemeData with the extra c(2) call.
        entityBuilder.g("logoActionBarTransparency", 1).d(15, 7938355777084361792L).c(2);
        entityBuilder.c();
    }

    private static void buildEntityUserInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("UserInfo");
        // The maximum is 26, the accountDataId relation. Number 25 is skipped.
        entityBuilder.e(5, 4880505043399455985L).f(26, 391002540167047737L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 1729872209899346811L).c(1);
        entityBuilder.g("jid", 9).d(2, 8545633956974495230L);
        entityBuilder.g("name", 9).d(3, 8351337732997542301L).c(2);
        entityBuilder.g("conversation", 9).d(4, 1244212786445817828L);
        entityBuilder.g("active", 1).d(5, 55123249719864529L);
        entityBuilder.g("hasUserVerification", 1).d(6, 2813576993862513144L);
        entityBuilder.g("hasCompanyVerification", 1).d(7, 7247546946298124275L);
        entityBuilder.g("inviteUser", 1).d(8, 3628861701707146947L);
        entityBuilder.g("deleted", 1).d(9, 1434442417003950469L);
        entityBuilder.g("hidden", 1).d(10, 5012556924901828788L);
        entityBuilder.g("blocked", 1).d(11, 2096555957944762415L);
        entityBuilder.g("lastSeen", 10).d(12, 4039603652008808151L);
        entityBuilder.g("modified", 10).d(13, 4239610742720646645L);
        entityBuilder.g("firstName", 9).d(14, 5445716149134326948L).c(2);
        entityBuilder.g("lastName", 9).d(15, 7533074911283708594L).c(2);
        entityBuilder.g("birthName", 9).d(16, 2213247348035120373L).c(2);
        entityBuilder.g("nickname", 9).d(17, 9215839411878696270L).c(2);
        entityBuilder.g("fullName", 9).d(18, 8397176014226048384L).c(2);
        entityBuilder.g("jobTitle", 9).d(19, 2612490576332096881L).c(2);
        entityBuilder.g("companyName", 9).d(20, 7785235148460865763L).c(2);
        entityBuilder.g("companyId", 9).d(21, 5576316145785598236L);
        entityBuilder.g("email", 9).d(22, 3278553559294345988L).c(2);
        entityBuilder.g("type", 9).d(23, 3406305998481994877L).c(2);
        entityBuilder.g("avatarUrl", 9).d(24, 1353154178472719999L).c(2);
        entityBuilder.i("accountDataId", "Account", "accountData", 11).d(26, 391002540167047737L).c(1544).e(44, 8008217633233990775L);
        entityBuilder.c();
    }

    private static void buildEntityVerification(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Verification");
        // The maximum is 9, the providerDataId relation. Numbers 4 to 6 are skipped.
        entityBuilder.e(15, 1355068204677953618L).f(9, 3695472131788892775L);
        entityBuilder.d(1);
        entityBuilder.g("id", 6).d(1, 1834845684253843182L).c(1);
        entityBuilder.g("verificationType", 9).d(2, 3425959792852088167L).c(2);
        entityBuilder.g("verificationDate", 10).d(3, 4303822855905000066L);
        entityBuilder.i("providerDataId", "IdentityProvider", "providerData", 11).d(9, 3695472131788892775L).c(1544).e(46, 1253645156295349826L);
        entityBuilder.i("userDataId", "UserInfo", "userData", 11).d(7, 6294896726464570744L).c(1544).e(38, 4217824506917401106L);
        entityBuilder.i("companyDataId", "Company", "companyData", 11).d(8, 7275671130998795340L).c(1544).e(45, 8287207488091528691L);
        entityBuilder.c();
    }

    /**
     * This passes the serialized model and registers one entity-info instance for each of the 25
     * entities defined in getModel. An entity added to the model needs a matching line here, and
     * the reverse.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(getModel());
        boxStoreBuilder.f(Account_.__INSTANCE);
        boxStoreBuilder.f(Attachment_.__INSTANCE);
        boxStoreBuilder.f(Chat_.__INSTANCE);
        boxStoreBuilder.f(ChatDisclaimer_.__INSTANCE);
        boxStoreBuilder.f(ChatMember_.__INSTANCE);
        boxStoreBuilder.f(Company_.__INSTANCE);
        boxStoreBuilder.f(CryptoBody_.__INSTANCE);
        boxStoreBuilder.f(CryptoIdentityKey_.__INSTANCE);
        boxStoreBuilder.f(CryptoMessageKey_.__INSTANCE);
        boxStoreBuilder.f(CryptoPreKey_.__INSTANCE);
        boxStoreBuilder.f(CryptoReceiverKeyBundle_.__INSTANCE);
        boxStoreBuilder.f(CryptoSessionId_.__INSTANCE);
        boxStoreBuilder.f(CryptoSignedPreKey_.__INSTANCE);
        boxStoreBuilder.f(CryptoState_.__INSTANCE);
        boxStoreBuilder.f(Device_.__INSTANCE);
        boxStoreBuilder.f(DisclaimerData_.__INSTANCE);
        boxStoreBuilder.f(IdentityProvider_.__INSTANCE);
        boxStoreBuilder.f(MessageData_.__INSTANCE);
        boxStoreBuilder.f(MessagePayload_.__INSTANCE);
        boxStoreBuilder.f(MessagePayloadAnswer_.__INSTANCE);
        boxStoreBuilder.f(MessagePayloadOption_.__INSTANCE);
        boxStoreBuilder.f(MessagePayloadUser_.__INSTANCE);
        boxStoreBuilder.f(ThemeData_.__INSTANCE);
        boxStoreBuilder.f(UserInfo_.__INSTANCE);
        boxStoreBuilder.f(Verification_.__INSTANCE);
        return boxStoreBuilder;
    }
}
