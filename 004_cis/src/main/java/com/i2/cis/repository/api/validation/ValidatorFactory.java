package com.i2.cis.repository.api.validation;

import com.i2.cis.repository.api.urls.ValidatorURL;
import com.i2.cis.repository.api.urls.XmlSchemaURL;
import com.i2.cis.repository.server.RepositoryService;
import com.i2.cis.repository.validation.XmlSchemaValidator;

/**
 * The only validator currently supported is the XMLSchemaValidator.
 * If no validator URL is given, then none is used (i.e. null is returned).
 */
public class ValidatorFactory {

	/**
	 * Returns null when url is null, meaning no validation. Any URL type other than XmlSchemaURL
	 * throws NoSuchValidatorException.
	 */
	public static Validator getValidator(ValidatorURL url, RepositoryService repService)  throws NoSuchValidatorException{

		if (url == null)
			return null;

		Validator validator = null;

		if (url instanceof XmlSchemaURL)
			validator = new XmlSchemaValidator((XmlSchemaURL) url, repService);
		else
		   // throw an exception if the validator isnt supported
		   throw new NoSuchValidatorException("No validator found for URL class: " + url.getClass().getName());

		return validator;

	}




}
