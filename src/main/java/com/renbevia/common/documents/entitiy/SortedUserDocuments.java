/*
 * Groups documents by type id, from 1 to 7, into one list per type. Groups are ordered by the
 * first time each type appears in the input, and each group keeps the input order of its
 * documents. Each group list is held in a field and is added to the result only when it is
 * created, so all documents of one type land in the same group. A document whose type id lies
 * outside 1 to 7 matches no case and is left out.
 */
package com.renbevia.common.documents.entitiy;

import java.util.ArrayList;
import java.util.List;

public class SortedUserDocuments {
    private ArrayList<UserDocument> documentTypeBankSlip;
    private ArrayList<UserDocument> documentTypeDocument;
    private ArrayList<UserDocument> documentTypePassportIdCard;
    private ArrayList<UserDocument> documentTypeDriverLicense;
    private ArrayList<UserDocument> documentTypeIBAN;
    private ArrayList<UserDocument> documentTypeSocialCardId;
    private ArrayList<UserDocument> documentTypeOther;

    /**
     * Example: type ids [3, 1, 3, 5] give [[d0, d2], [d1], [d3]]. d0 creates the passport list, d1
     * creates the bank slip list, d2 joins the existing passport list, and d3 creates the IBAN
     * list. An empty input gives an empty result.
     */
    public ArrayList<ArrayList<UserDocument>> sort (List<UserDocument> documents) {
        ArrayList<ArrayList<UserDocument>> documentList = new ArrayList<>();
        // The input is walked by index, and each document's type id picks its case.
        for (int i = 0; i < documents.size(); i++) {
            switch (documents.get(i).getTypeId()) {
                case 1: // bank slip
                    // The null check creates the list and adds it to the result once per type; the
                    // same pattern repeats in every case below.
                    if (documentTypeBankSlip == null) {
                        documentTypeBankSlip = new ArrayList<>();
                        documentList.add(documentTypeBankSlip);
                    }
                    documentTypeBankSlip.add(documents.get(i));
                    break;

                case 2: // document
                    if (documentTypeDocument == null) {
                        documentTypeDocument = new ArrayList<>();
                        documentList.add(documentTypeDocument);
                    }
                    documentTypeDocument.add(documents.get(i));
                    break;

                case 3: // passport / id card
                    if (documentTypePassportIdCard == null) {
                        documentTypePassportIdCard = new ArrayList<>();
                        documentList.add(documentTypePassportIdCard);
                    }
                    documentTypePassportIdCard.add(documents.get(i));
                    break;

                case 4: // driver license
                    if (documentTypeDriverLicense == null) {
                        documentTypeDriverLicense = new ArrayList<>();
                        documentList.add(documentTypeDriverLicense);
                    }
                    documentTypeDriverLicense.add(documents.get(i));
                    break;

                case 5: // IBAN
                    if (documentTypeIBAN == null) {
                        documentTypeIBAN = new ArrayList<>();
                        documentList.add(documentTypeIBAN);
                    }
                    documentTypeIBAN.add(documents.get(i));
                    break;

                case 6: // social card
                    if (documentTypeSocialCardId == null) {
                        documentTypeSocialCardId = new ArrayList<>();
                        documentList.add(documentTypeSocialCardId);
                    }
                    documentTypeSocialCardId.add(documents.get(i));
                    break;

                case 7: // other
                    if (documentTypeOther == null) {
                        documentTypeOther = new ArrayList<>();
                        documentList.add(documentTypeOther);
                    }
                    documentTypeOther.add(documents.get(i));
                    break;
            }
        }
        return documentList;
    }
}
