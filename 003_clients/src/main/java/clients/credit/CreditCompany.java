/*
 * Holds one numeric company id paired with its company name string.
 */
package clients.credit;

class CreditCompany{
int companyId ;
String company;
CreditCompany(int companyId_,String company_){
	 this.companyId = companyId_ ;
	 this.company   = company_ ;
	}
}
